/*
 * Reads BASE_URL and LOG_LEVEL once, at class load, from a config.properties resource next to this
 * class, falling back to defaults for each missing or bad value.
 */
package jp.maru.mrd.wall.mediation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

abstract class Config {

    protected static final String LOG_TAG_ = "jp.maru.mrd.wall.mediation";
    protected static final String BASE_URL_DEFAULT = "https://mediation.astrsk.net/";
    protected static final int LOG_LEVEL_DEFAULT = 0;
    public final static String VERSION = "1.0.0";

    protected static final int LOG_LEVEL_;
    protected static final String BASE_URL_;

    static{
        Properties p = new Properties();
        InputStream is = null;
        // A missing resource or a read error is swallowed, which leaves p empty so that both
        // defaults apply.
        try{
            is = Config.class.getResourceAsStream("config.properties");
            p.load(is);
        } catch(Exception e){

        } finally {
            if( is != null ){
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }

        String baseUrl = p.getProperty("BASE_URL");
        if( baseUrl == null ){
            baseUrl = BASE_URL_DEFAULT;
        }
        BASE_URL_ = baseUrl;

        String logLevel = p.getProperty("LOG_LEVEL");
        int tmpLevel = 0;
        // A negative or non-numeric value gives LOG_LEVEL_DEFAULT; for example "2" gives 2 and
        // "-1" gives 0. LOG_LEVEL_ above 0 turns on debug logging elsewhere.
        if( logLevel != null ){
            try{
                tmpLevel = Integer.parseInt(logLevel);
                if( tmpLevel < 0 ){
                    tmpLevel = LOG_LEVEL_DEFAULT;
                }
            } catch(NumberFormatException e){
                tmpLevel = LOG_LEVEL_DEFAULT;
            }
        }
        LOG_LEVEL_ = tmpLevel;
    }
}
