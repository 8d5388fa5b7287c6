/* Stand-in for the asta icon-ad SDK: plain, it hands each registered cell or handler a
 * placeholder icon when loading starts and fetches nothing. */
package jp.maru.mrd;

/** Told what the loader has for the icon under a tag. */
public interface IconHandler<T> {
    void iconLoaderDidFailToLoad(IconLoader<T> iconLoader, T tag);

    void iconLoaderDidReceiveContent(IconLoader<T> iconLoader, T tag, IconContent content);

    void iconLoaderClearContent(IconLoader<T> iconLoader, T tag);
}
