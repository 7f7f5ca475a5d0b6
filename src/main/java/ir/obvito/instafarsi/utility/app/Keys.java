/*
 * Key strings that Config passes to DevTools. masterKey is passed as the store name on every call,
 * and each other field keys one setting within it.
 */
package ir.obvito.instafarsi.utility.app;

public class Keys {
    /**
     * These are mutable statics. Changing a value, at run time or in code, leaves previously saved
     * entries unreachable under the new key.
     */
    public static String masterKey = "instaPlanerPrefs";
    public static String serviceState = "serviceStatePrefs";
    public static String dbState = "dbStatePrefs";
    public static String jobState = "jobState";
    public static String autoLike = "autoLike";
    public static String darkTheme = "darkTheme";
    public static String loginPin = "loginPin";
    public static String useLogin = "useLogin";
    public static String usePinCode = "usePinCode";
    public static String useFingerprint = "useFingerprint";
    public static String fcmToken = "fcmToken";
    public static String playerId = "playerId";
    public static String loginState = "loginStatePrefs";
    public static String token = "tokenPrefs";
    /**
     * This is a prefix only: Config appends an index, so entries are named cookiePrefs_ followed
     * by the index.
     */
    public static String cookie  = "cookiePrefs_";
    public static String uuid  = "uuid";
    public static String feedLastSeen  = "feedLastSeen";
    public static String userEmail = "userEmailPrefs";
    public static String userGuid = "userGuidPrefs";
    public static String userPk = "userPkPrefs";
    public static String username = "usernamePrefs";
    public static String fullname = "fullnamePrefs";
    public static String userPhoto = "userPhotoPrefs";
    public static String userBio = "userBioPrefs";
    public static String userMediaCount = "userMediaCountPrefs";
    public static String userFollowingCount = "userFollowingCountPrefs";
    public static String userFollowerCount = "userFollowerCountPrefs";
    public static String bookMark = "bookMarkPrefs";
}
