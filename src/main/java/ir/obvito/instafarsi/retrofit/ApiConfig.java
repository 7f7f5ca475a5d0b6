/*
 * Static, mutable settings that ApiProvider and the services read on every use.
 */
package ir.obvito.instafarsi.retrofit;

/**
 * Where the API and the web pages live. Tests and the start point them at the stand-in.
 */
public class ApiConfig {
    /**
     * MyApplication.onCreate assigns this from Config.getUserAgent(). Calls made before that step
     * send whatever value is here.
     */
    public static String userAgent = "";
    /**
     * Retrofit requires a base URL that ends in "/", and both bases here do. Relative paths in
     * ApiInterface are appended to them.
     */
    public static String apiBase = "https://i.instagram.com/api/v1/";
    public static String webBase = "https://www.instagram.com/";
    public static String updateUrl = "https://api.appupdates.example/newversion.apk";
}
