package jp.telteza.sdk;

/**
 * One ad as the server describes it: the icon's text and title, where the banner goes (HEADER or
 * FOOTER, null to let the caller decide) and the link.
 */
public class BeadData {
	private final String iconText;
	private final String iconTitle;
	private final String position;
	private final String href;

	public BeadData(String iconText, String iconTitle, String position, String href) {
		this.iconText = iconText;
		this.iconTitle = iconTitle;
		this.position = position;
		this.href = href;
	}

	public String getIcon_Text() {
		return iconText;
	}

	public String getIcon_title() {
		return iconTitle;
	}

	public String getPosition() {
		return position;
	}

	public String getHref() {
		return href;
	}
}
