/*
 * Fetches a weighted list of wall-ad providers from the mediation server on a background thread,
 * then opens one provider chosen at random by weight each time showWall is called. startLoading
 * must come first. It sets _isStarted and starts a task that retries with exponential backoff,
 * parses the response, one WallEntry per line, and publishes the result through the synchronized
 * didFinishedStartTask. Until that happens _maxWeightPosition stays 0, so showWall logs and
 * returns false.
 */
package jp.maru.mrd.wall.mediation;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.maru.mrd.IconLoader;
import jp.maru.mrd.astawall.MrdAstaWallActivity;

public class WallMediationLoader {

  private static final String PROVIDER_GAMEFEAT = "gamefeat";
  private static final String PROVIDER_APPLIPROMOTION = "applipromotion";
  private static final String PROVIDER_AST = "ast";
  private ArrayList<WallEntry> _entries;
  private int _maxWeightPosition;
  private final String _mediaCode;
  /**
   * The mediation base URL from Config, followed by "mediation/<mediaCode>/a".
   */
  final String _urlString;
  private Random random;
  private boolean _isStarted = false;
  GamefeatController _gfController;
  
  public WallMediationLoader(String mediaCode) {
    if (!IconLoader.isValidMediaCode(mediaCode)) {
      throw new IllegalArgumentException("Incorrect mediaCode was given " + mediaCode);
    }
    
    this.random = new Random();
    this._maxWeightPosition = 0;
    this._entries = new ArrayList<WallEntry>();

    _mediaCode = mediaCode;
    _urlString = Config.BASE_URL_ + String.format("mediation/%s/a", _mediaCode);
  }

  /**
   * 例外のハンドリング。何か表示しても良いかも
   */
  final void _handleException(Exception e) {
    Log.w(Config.LOG_TAG_, "Exception on load:" + _urlString + " ;" + e.getMessage());
    if (Config.LOG_LEVEL_ > 0) {
      e.printStackTrace();
    }
  }

  /**
   * 最初の値擦りを行う
   */
  final synchronized void didFinishedStartTask(ArrayList<WallEntry> entries,
      int maxWeightPosition) {
    // Synchronized with showWall, so the entries and their weight total are swapped together and a
    // selection never sees one without the other.
    this._entries = entries;
    this._maxWeightPosition = maxWeightPosition;
  }
  
  /**
   * 広告を表示する、事前にstartLoadingを呼ぶ必要有
   */
  public synchronized Boolean showWall(Activity activity){
    if(!_isStarted){
      Log.w(Config.LOG_TAG_, "'startLoading' method is not called.");
      return false;
    }
    
    if(activity == null){
      throw new IllegalArgumentException("Activity must be not null.");
    }
    
    // Weighted pick. With weights 3 and 1 the total is 4, so randomPoint is 0 to 3: values 0 to 2
    // fall below the first running sum of 3, and 3 falls below the second sum of 4.
    if( _maxWeightPosition > 0 ){
      int randomPoint = random.nextInt(_maxWeightPosition);
      int currentMaxPosition = 0;
      for( WallEntry entry : _entries ){
        currentMaxPosition += entry.getWeight();
        String providerName = entry.getProviderName();

        if( randomPoint < currentMaxPosition ){
          if( providerName.equals(PROVIDER_AST) ){
            Intent intent = new Intent(activity, MrdAstaWallActivity.class);
            intent.putExtra("id", this._mediaCode);
            activity.startActivity(intent);
            
          } else if( providerName.equals(PROVIDER_GAMEFEAT) ){
            if (_gfController != null ){
              _gfController.showWall(activity, entry.getParam(0));
            }
            
          } else if( providerName.equals(PROVIDER_APPLIPROMOTION) ){
            Intent intent = new Intent(activity, WallWebViewActivity.class);
            intent.putExtra("html", entry.getParam(0));
            activity.startActivity(intent);
          }
          // Returns true once an entry is selected, including the gamefeat case where no
          // controller exists and nothing is opened.
          return true;
        }
      }
      // Reached only if the entries' weights sum to no more than randomPoint.
      Log.w(Config.LOG_TAG_, "The given mediation config doesn't match server's one.");
    } else {
      Log.w(Config.LOG_TAG_, "Not found mediation settings.");
    }
    
    return false;
  }
  
  /**
   * ローディングを開始する
   * @return boolean ロードを開始したかどうか(すでに開始していたらfalse)
   */
  public synchronized boolean startLoading(final Activity activity) {
    if(activity == null){
      throw new IllegalArgumentException("Activity must be not null.");
    }
    
    // _isStarted is never cleared, so each instance loads once and later calls return false.
    if( this._isStarted ){
      Log.w(Config.LOG_TAG_, "Already loading is started.");
      return false;
    }
    
    this._isStarted = true;

    if (Config.LOG_LEVEL_ > 0) {
      Log.d(Config.LOG_TAG_, "start loading settings.");
    }
    Runnable runnable = new Runnable() {
      
      @Override
      public void run() {
        URL url = null;
        try {
          url = new URL(_urlString);
        } catch (MalformedURLException e) {
          Log.e(Config.LOG_TAG_, "This URL is invalid. [url: " + _urlString + "]");
          return;
        }

        InputStreamReader reader = null;
        HttpURLConnection http = null;
        int interval = 0;
        double alpha = 0;
        int totalWeight = 0;
        ArrayList<WallEntry> entries = new ArrayList<WallEntry>();
        // Repeats until a 200 response is parsed, the thread is interrupted, or an exception other
        // than IOException occurs.
        for (;;) {
          try {
            // The interval is 0 on the first pass, so the first request goes out at once.
            Thread.sleep(interval);

            http = (HttpURLConnection) url.openConnection();
            if (Config.LOG_LEVEL_ > 0) {
              Log.d(Config.LOG_TAG_, "sending request");
            }
            if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
              reader = new InputStreamReader(http.getInputStream());
              
              StringBuilder builder = new StringBuilder();
              char[] buf = new char[512];
              
              int read = -1;
              while( -1 != (read = reader.read(buf)) ){
                builder.append(buf, 0, read);
              }

              // Each newline-separated line of the response becomes one WallEntry.
              for (String line : builder.toString().split("\n")) {
                if (Config.LOG_LEVEL_ > 0) {
                  Log.d(Config.LOG_TAG_, "line = " + line);
                }
                WallEntry entry = new WallEntry(line);
                
                // GameFeat使う場は設定を読み込んでインスタンスの作成を試みる
                if( entry.getProviderName().equals(PROVIDER_GAMEFEAT) ){
                  try{
                    // GameFeatが無いとここでエラー
                    Class.forName("jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController");
                    GamefeatController controller = new GamefeatController();
                    
                    if( controller.activate(activity) ){
                      _gfController = controller; 
                    }
                    
                  } catch(ClassNotFoundException e){
                    Log.e(Config.LOG_TAG_, "Not found gamefeatSDK, please check SDK has been included.");
                  }
                  
                  // 上記のコードで_gfControllerが取れなければこの広告を無視
                  if(_gfController==null){
                    // A skipped gamefeat entry adds no weight, so it can never be selected.
                    continue;
                  }
                  
                  if(Config.LOG_LEVEL_ > 0){
                    Log.d(Config.LOG_TAG_, "success created gamefeatSDK.");
                  }
                  
                }
                totalWeight += entry.getWeight();
                entries.add(entry);
              }

              break;
            } else {
              if (Config.LOG_LEVEL_ > 0) {
                Log.w(Config.LOG_TAG_,
                    "cannot receive mediation setting file. [url: " + _urlString + "]");
              }
              
              // Backoff trace: the intervals are 1000, 2000, 4000 and so on up to 256000 ms.
              // Because 256000 is still within 300000, the next value is 512000, after which
              // growth stops and every later retry waits 512000 ms.
              if (interval <= 300000) { // 指数バックオフ
                interval = (int) Math.pow(2, alpha) * 1000;
                alpha++;
              }
            }

          } catch (InterruptedException e) {
            break;
          } catch (IOException e) {
            _handleException(e);

            if (interval <= 300000) { // 指数バックオフ
              interval = (int) Math.pow(2, alpha) * 1000;
              alpha++;
            }
          } catch (Exception e) {
            _handleException(e);
            break;
          } finally {
            if (reader != null) {
              try {
                reader.close();
              } catch (IOException e) {
                Log.e(Config.LOG_TAG_, "" + e.getStackTrace());
              }
            }
            if (http != null) {
              http.disconnect();
            }
          }
        }

        // totalWeight is the sum of the stored entries' weights, which keeps randomPoint in
        // showWall within their running total.
        didFinishedStartTask(entries, totalWeight);

        if (Config.LOG_LEVEL_ > 0) {
          Log.v(Config.LOG_TAG_, "succeeded to get the settings");
        }
      }
    };

    // A single-thread executor runs the task. shutdown lets the task finish but accepts no further
    // work.
    ExecutorService localExecutorService = Executors.newSingleThreadExecutor();
    localExecutorService.execute(runnable);
    localExecutorService.shutdown();
    
    return true;
  }
}
