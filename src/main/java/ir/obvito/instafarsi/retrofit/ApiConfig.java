package ir.obvito.instafarsi.retrofit;

/**
 * Where the API and the web pages live. Tests and the start point both bases at the stand-in.
 */
public class ApiConfig {
    public static String userAgent = "";
    public static String apiBase = "https://i.network.example/api/v1/";
    public static String webBase = "https://www.network.example/";
}
