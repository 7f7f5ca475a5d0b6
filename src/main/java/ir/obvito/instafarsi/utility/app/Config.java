/*
 * Holds process-wide shared state as static fields and wraps each persisted setting in a getter
 * and setter pair. Every accessor passes the static context to DevTools along with Keys.masterKey
 * and a per-setting key, so context must be assigned before any accessor, font loader or
 * user-agent call runs. Stored strings fall back to defaults such as "" or "0" when nothing is
 * saved, and booleans fall back to false. The last three methods read encrypted per-account
 * records from dbHandler and decrypt them with Encryption for the current accountId.
 */
package ir.obvito.instafarsi.utility.app;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import ir.obvito.instafarsi.R;
import ir.obvito.instafarsi.database.DBHandler;
import ir.obvito.instafarsi.instagram.DeviceTools;
import ir.obvito.instafarsi.models.instafarsi.advertise.AdvertiseModel;
import ir.obvito.instafarsi.models.instafarsi.localdiscover.LocalDiscoverModel;
import ir.obvito.instafarsi.models.instafarsi.localfeed.LocalFeedModel;
import ir.obvito.instafarsi.models.instafarsi.localstory.LocalStoryModel;
import ir.obvito.instafarsi.models.instafarsi.unfollowers.UnfollowerSelected;
import ir.obvito.instafarsi.models.instafarsi.users.MyModel;
import ir.obvito.instafarsi.models.instagram.story.StoryTray;
import ir.obvito.instafarsi.models.instagram.users.UserInfo;
import ir.obvito.utility.DevTools;

import java.util.ArrayList;
import java.util.List;

public class Config {
    /**
     * The static fields below have no synchronization and live for the whole process. Each process
     * start resets them to these initial values, or to null.
     */
    public static int AdsMode = 0;
    public static int AdsAdMob = 0;
    public static boolean needRefresh = false;
    public static boolean isAdded = false;
    public static boolean isDeleted = false;
    public static boolean isFromProfile = false;
    public static boolean isEdited = false;
    public static boolean isNeedRefresh = false;
    /**
     * One component sets these shared references and another reads them. Each holds whatever was
     * last assigned, or null before the first assignment.
     */
    public static UCropView mUCropView;
    public static GestureCropImageView mGestureCropImageView;
    public static List<StoryTray> storyItems;
    public static ArrayList<LocalFeedModel> feedItems;
    public static MyModel myModel;
    public static AdvertiseModel advertiseModel;
    public static ArrayList<LocalStoryModel> localStoryItems;
    public static String tag = "InstaFarsi";
    public static String mediaId = "InstaFarsi";
    /**
     * Selects which account's encrypted records getTData, getFData and getSection read from
     * dbHandler.
     */
    public static String accountId = "";
    public static String userPk = "";
    public static String filePath = "";
    public static boolean newStory = false;
    public static ArrayList<UnfollowerSelected> unfollowerSelected;
    /**
     * Every preference, font and user-agent method hands this context to DevTools or to resources,
     * so it has to be set before any of them is called.
     */
    public static Context context;
    public static UserInfo userInfo;
    public static DBHandler dbHandler;
    public static DeviceTools deviceTools;
    /**
     * Fixed absolute location of the database directory. dbZip, dbName and dbVersion are plain
     * constants that this class never reads.
     */
    public static final String dbPath = "/data/data/ir.obvito.instafarsi/databases";
    public static final String dbZip = "Data.zip";
    public static final String dbName = "Data.db";
    public static final int dbVersion = 1;
    public static ArrayList<LocalDiscoverModel> discoverModel;
    public static DrawerLayout drawer;
    /**
     * The loaders below return their result without storing it in these fields, so these stay null
     * unless assigned elsewhere.
     */
    public static Typeface iranSansNormal;
    public static Typeface iranSansBold;
    public static Typeface iranSansLight;
    public static Typeface roboto;
    public static Typeface googleMaterial;

    /**
     * Picks one of four font files using two flags: IsBold chooses bold or regular, and IsFarsi
     * chooses the FaNum variant over the Mobile one. Example: (true, false) loads
     * IRANSans_FaNum.ttf.
     */
    public static Typeface getIranSans(boolean IsFarsi, boolean IsBold){
        if (IsBold){
            if (IsFarsi){
                return DevTools.getFontName(context,"IRANSans_FaNum_Bold.ttf");
            }else{
                return DevTools.getFontName(context,"IRANSansMobile_Bold.ttf");
            }
        }else{
            if (IsFarsi){
                return DevTools.getFontName(context,"IRANSans_FaNum.ttf");
            }else{
                return DevTools.getFontName(context,"IRANSansMobile.ttf");
            }
        }
    }
    public static Typeface getInranSansLight(){
        return DevTools.getFontName(context,"IranSansLight.ttf");
    }
    public static Typeface getMaterial(){
        return DevTools.getFontName(context,"material.ttf");
    }
    public static Typeface getRoboto(){
        return DevTools.getFontName(context,"Roboto.ttf");
    }

    /**
     * Boolean settings default to false when never saved, so each feature starts off until its
     * setter stores true.
     */
    public static boolean getJobState(){
        return DevTools.getPreferences_Boolean(context,Keys.masterKey, Keys.jobState,false);
    }

    public static void setJobState(boolean state){
        DevTools.setPreferences_Boolean(context,Keys.masterKey, Keys.jobState,state);
    }

    public static boolean getDarkTheme(){
        return DevTools.getPreferences_Boolean(context,Keys.masterKey, Keys.darkTheme,false);
    }

    public static void setDarkTheme(boolean state){
        DevTools.setPreferences_Boolean(context,Keys.masterKey, Keys.darkTheme,state);
    }

    public static boolean getUseLogin(){
        return DevTools.getPreferences_Boolean(context,Keys.masterKey, Keys.useLogin,false);
    }

    public static void setUseLogin(boolean state){
        DevTools.setPreferences_Boolean(context,Keys.masterKey, Keys.useLogin,state);
    }

    public static boolean getPinCode(){
        return DevTools.getPreferences_Boolean(context,Keys.masterKey, Keys.usePinCode,false);
    }

    public static void setUsePinCode(boolean state){
        DevTools.setPreferences_Boolean(context,Keys.masterKey, Keys.usePinCode,state);
    }

    public static boolean getFingerprint(){
        return DevTools.getPreferences_Boolean(context,Keys.masterKey, Keys.useFingerprint,false);
    }

    public static void setUseFingerprint(boolean state){
        DevTools.setPreferences_Boolean(context,Keys.masterKey, Keys.useFingerprint,state);
    }

    public static boolean getAutoLike(){
        return DevTools.getPreferences_Boolean(context,Keys.masterKey, Keys.autoLike,false);
    }

    public static void setAutoLike(boolean state){
        DevTools.setPreferences_Boolean(context,Keys.masterKey, Keys.autoLike,state);
    }

    public static boolean getDbState(){
        return DevTools.getPreferences_Boolean(context,Keys.masterKey,Keys.dbState,false);
    }

    public static void setDbState(boolean dbState){
        DevTools.setPreferences_Boolean(context, Keys.masterKey,Keys.dbState,dbState);
    }

    /**
     * Falls back to a fixed default when nothing has been saved, so a value is always returned,
     * even before setPincode is called.
     */
    public static String getPincode(){
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.loginPin,"1234");
    }

    public static void setPincode(String state){
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.loginPin,state);
    }

    /**
     * String state values such as service, feed last seen, uuid and login default to "0" rather
     * than "", so the unset case reads as "0".
     */
    public static String getService(){
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.serviceState,"0");
    }

    public static void setService(String state){
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.serviceState,state);
    }

    /**
     * Returns the comma-joined id list kept by BookMarkConfig, or "" when nothing has been
     * bookmarked yet.
     */
    public static String getBookmarks(){
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.bookMark,"");
    }

    public static void setBookMark(String bookMarkIds){
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.bookMark,bookMarkIds);
    }

    public static String getFeedLastSeen(){
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.feedLastSeen,"0");
    }

    public static void setFeedLastSeen(String state){
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.feedLastSeen,state);
    }

    public static String getUuId(){
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.uuid,"0");
    }

    public static void setUuId(String state){
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.uuid,state);
    }

    public static String getLogin(){
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.loginState,"0");
    }

    public static void setLogin(String state){
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.loginState,state);
    }

    public static String getToken() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.token,"");
    }

    public static void setToken(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.token,value);
    }

    public static String getEmail() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userEmail,"");
    }

    public static void setEmail(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userEmail,value);
    }

    /**
     * The index is appended to the key prefix, giving each index its own slot. For example, index
     * "1" reads the key "cookiePrefs_1". Any string works as an index.
     */
    public static String getCookie(String index) {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.cookie + index,"");
    }

    public static void setCookie(String index, String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.cookie + index,value);
    }

    /**
     * This persisted value is separate from the in-memory userPk field above; setting one does not
     * update the other.
     */
    public static String getUserPk() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userPk,"");
    }

    public static void setUserPk(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userPk,value);
    }

    /**
     * Profile fields, counts included, are stored as strings and default to "" when missing, so
     * numeric users must parse them.
     */
    public static String getUserName() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.username,"");
    }

    public static void setUserName(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.username,value);
    }

    public static String getUserFullName() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.fullname,"");
    }

    public static void setUserFullName(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.fullname,value);
    }

    public static String getUserPhoto() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userPhoto,"");
    }

    public static void setUserPhoto(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userPhoto,value);
    }

    public static String getUserBio() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userBio,"");
    }

    public static void setUserBio(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userBio,value);
    }

    public static String getUserMediaCount() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userMediaCount,"");
    }

    public static void setUserMediaCount(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userMediaCount,value);
    }

    public static String getUserFollowingCount() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userFollowingCount,"");
    }

    public static void setUserFollowingCount(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userFollowingCount,value);
    }

    public static String getUserFollowerCount() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userFollowerCount,"");
    }

    /**
     * The push-related identifiers default to "" until they are first stored.
     */
    public static void setFcmToken(String value){
        DevTools.setPreferences_String(context, Keys.masterKey,Keys.fcmToken,value);
    }

    public static String getFcmToken() {
        return DevTools.getPreferences_String(context,Keys.masterKey,Keys.fcmToken,"");
    }

    public static void setPlayerId(String value){
        DevTools.setPreferences_String(context, Keys.masterKey,Keys.playerId,value);
    }

    public static String getPlayerId() {
        return DevTools.getPreferences_String(context,Keys.masterKey,Keys.playerId,"");
    }

    /**
     * Setter matching getUserFollowerCount above; both use the same key.
     */
    public static void setUserFollowerCount(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userFollowerCount,value);
    }

    public static String getUserGuid() {
        return DevTools.getPreferences_String(context,Keys.masterKey, Keys.userGuid,"");
    }

    public static void setUserGuid(String value) {
        DevTools.setPreferences_String(context,Keys.masterKey, Keys.userGuid,value);
    }

    /**
     * Loads the user-agent template from string resources and fills *devId*, *devBrand* and
     * *devModel* with this device's values. Each replace swaps every occurrence and leaves the
     * text unchanged if the placeholder is absent.
     */
    public static String getUserAgent() {
        String base = context.getResources().getString(R.string.userAgent);
        base = base.replace("*devId*",DevTools.getDeviceID(context));
        base = base.replace("*devBrand*",DevTools.getDeviceBrand());
        base = base.replace("*devModel*",DevTools.getDeviceModel());
        return base;
    }

    /**
     * Reads the encrypted record for the current accountId and decrypts it. Any exception thrown
     * while reading or decrypting yields "", so an empty result cannot be told apart from a stored
     * empty value.
     */
    public static String getTData(){
        String s = "";
        try {
            s = Encryption.decryptMsg(dbHandler.getTdata(accountId),context);
        }catch (Exception ignore){}
        return s;
    }

    /**
     * Follows the same pattern as getTData, for the record returned by getFdata.
     */
    public static String getFData(){
        String s = "";
        try {
            s = Encryption.decryptMsg(dbHandler.getFdata(accountId),context);
        }catch (Exception ignore){}
        return s;
    }

    /**
     * Same as getTData, but selects the record by section number as well as by accountId.
     */
    public static String getSection(String num){
        String s = "";
        try {
            s = Encryption.decryptMsg(dbHandler.getSection(num,accountId),context);
        }catch (Exception ignore){}
        return s;
    }
}
