/*
 * Stores a set of user, device, list, update-time and day strings plus two booleans in
 * SharedPreferences so they last beyond the process. Any Context will do. Each getter returns the
 * stored value, or the current value of its static field if the key was never written. Each setter
 * writes synchronously with commit(). The static fields serve as both file name and fallback, and
 * no method here assigns them, so they keep their initial values.
 */
package asn.mediquest.com.asn.HelperClass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors over SharedPreferences, one getter and setter per value. Each pair opens the
 * preferences file named by its static field's initial value, in MODE_PRIVATE, and reads or
 * writes one fixed key. Fields that start with the same value therefore share one file and are
 * told apart only by key.
 */
@SuppressLint("WorldWriteableFiles")
public class SessionManager {

    /**
     * Initial values act as both file names and defaults. UserName, UserMobile, UserEmail,
     * DeviceIMEI and DeviceGCMNotificationID all open the file named by the empty string.
     * LocationID opens file "0" and EventCityID opens file "1". Before any set call, getLocationID
     * returns "0", getEventCityID returns "1" and the rest return an empty string.
     */
    private static String UserName = "", UserMobile = "", UserEmail = "", LocationID = "0",DeviceIMEI = "", DeviceGCMNotificationID = "", EventCityID = "1";

    /**
     * Both fields start empty, so they share the empty-named file with the fields above, and an
     * unset value reads back as an empty string.
     */
    private static String FacultyUpdateTime = "", ScheduleUpdateTime = "";
    /**
     * All six fields start empty, so they land in that same empty-named file and are kept apart
     * only by their underscore-prefixed keys. Each getter yields an empty string until its setter
     * runs.
     */
    private static String FacultyList = "", QuestionList = "", Schedule2List = "", Schedule1List = "", FeedbackList = "", ScheduleList = "";

    /**
     * String.valueOf turns each false into the file name "false", so both flags share one file.
     * The same false is the default returned when the key is absent.
     */
    private static Boolean IsRegisteredAvail = false, IsImageDownloaded = false;

    /**
     * Each field starts with its own distinct non-empty string, so each value sits in a file named
     * after that string. The getter returns that string until a setter stores something else.
     */
    private static String Day1Date = "16th Feb", Day2Date = "17th Feb";

    /**
     * Unlike the other fields, this one is public and non-final. Its value is both the file name
     * and the default, so assigning it from elsewhere would make getPushNotify and setPushNotify
     * open a different file and return a different fallback.
     */
    public static  String PushNotify = "";

    /**
     * Every String getter below follows this pattern: the field is read twice, once as the
     * preferences file name and once as the value returned when the key has never been written. On
     * a fresh install this returns an empty string.
     */
    public static String getUserName(Context context){
        SharedPreferences pref = context.getSharedPreferences(UserName, Context.MODE_PRIVATE);
        return pref.getString("_UserName", UserName);
    }

    /**
     * The parameter shadows the field, which is why the file name is taken through
     * SessionManager.UserName. An unqualified UserName here would be the new value, so the write
     * would go to a file named after the input, where the getter would never look.
     */
    public static void setUserName(Context context,String UserName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.UserName, Context.MODE_PRIVATE).edit();
        editor.putString("_UserName", UserName);
        // commit() writes to disk on the calling thread before returning, so a getter called right
        // afterwards sees the new value. Its boolean success result is not checked here.
        editor.commit();
    }

    public static String getUserMobile(Context context){
        SharedPreferences pref = context.getSharedPreferences(UserMobile, Context.MODE_PRIVATE);
        return pref.getString("_UserMobile", UserMobile);
    }

    public static void setUserMobile(Context context,String UserMobile) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.UserMobile, Context.MODE_PRIVATE).edit();
        editor.putString("_UserMobile", UserMobile);
        editor.commit();
    }

    public static String getUserEmail(Context context){
        SharedPreferences pref = context.getSharedPreferences(UserEmail, Context.MODE_PRIVATE);
        return pref.getString("_UserEmail", UserEmail);
    }

    public static void setUserEmail(Context context,String UserEmail) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.UserEmail, Context.MODE_PRIVATE).edit();
        editor.putString("_UserEmail", UserEmail);
        editor.commit();
    }

    /**
     * With the field at "0", an unset location reads back as "0" rather than empty. The value is
     * stored in file "0" under key _LocationID.
     */
    public static String getLocationID(Context context){
        SharedPreferences pref = context.getSharedPreferences(LocationID, Context.MODE_PRIVATE);
        return pref.getString("_LocationID", LocationID);
    }

    public static void setLocationID(Context context,String LocationID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.LocationID, Context.MODE_PRIVATE).edit();
        editor.putString("_LocationID", LocationID);
        editor.commit();
    }

    /**
     * Key device_IMEI does not follow the underscore-prefix form of the other keys. Both methods
     * must use it exactly, because getString matches keys literally.
     */
    public static String getDeviceIMEI(Context context){
        SharedPreferences pref = context.getSharedPreferences(DeviceIMEI, Context.MODE_PRIVATE);
        return pref.getString("device_IMEI", DeviceIMEI);
    }

    public static void setDeviceIMEI(Context context,String DeviceIMEI) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.DeviceIMEI, Context.MODE_PRIVATE).edit();
        editor.putString("device_IMEI", DeviceIMEI);
        editor.commit();
    }

    public static String getDeviceGCMNotificationID(Context context){
        SharedPreferences pref = context.getSharedPreferences(DeviceGCMNotificationID, Context.MODE_PRIVATE);
        return pref.getString("_DeviceGCMNotificationID", DeviceGCMNotificationID);
    }

    public static void setDeviceGCMNotificationID(Context context,String DeviceGCMNotificationID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.DeviceGCMNotificationID, Context.MODE_PRIVATE).edit();
        editor.putString("_DeviceGCMNotificationID", DeviceGCMNotificationID);
        editor.commit();
    }

    /**
     * Works like getLocationID, but the fallback is "1", so callers get "1" until setEventCityID
     * stores something else.
     */
    public static String getEventCityID(Context context){
        SharedPreferences pref = context.getSharedPreferences(EventCityID, Context.MODE_PRIVATE);
        return pref.getString("_EventCityID", EventCityID);
    }

    public static void setEventCityID(Context context,String EventCityID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.EventCityID, Context.MODE_PRIVATE).edit();
        editor.putString("_EventCityID", EventCityID);
        editor.commit();
    }

    public static String getFacultyUpdateTime(Context context){
        SharedPreferences pref = context.getSharedPreferences(FacultyUpdateTime, Context.MODE_PRIVATE);
        return pref.getString("_FacultyUpdateTime", FacultyUpdateTime);
    }

    public static void setFacultyUpdateTime(Context context,String FacultyUpdateTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.FacultyUpdateTime, Context.MODE_PRIVATE).edit();
        editor.putString("_FacultyUpdateTime", FacultyUpdateTime);
        editor.commit();
    }

    public static String getScheduleUpdateTime(Context context){
        SharedPreferences pref = context.getSharedPreferences(ScheduleUpdateTime, Context.MODE_PRIVATE);
        return pref.getString("_ScheduleUpdateTime", ScheduleUpdateTime);
    }

    public static void setScheduleUpdateTime(Context context,String ScheduleUpdateTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.ScheduleUpdateTime, Context.MODE_PRIVATE).edit();
        editor.putString("_ScheduleUpdateTime", ScheduleUpdateTime);
        editor.commit();
    }

    public static String getFacultyList(Context context){
        SharedPreferences pref = context.getSharedPreferences(FacultyList, Context.MODE_PRIVATE);
        return pref.getString("_FacultyList", FacultyList);
    }

    public static void setFacultyList(Context context,String FacultyList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.FacultyList, Context.MODE_PRIVATE).edit();
        editor.putString("_FacultyList", FacultyList);
        editor.commit();
    }

    public static String getQuestionList(Context context){
        SharedPreferences pref = context.getSharedPreferences(QuestionList, Context.MODE_PRIVATE);
        return pref.getString("_QuestionList", QuestionList);
    }

    public static void setQuestionList(Context context,String QuestionList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.QuestionList, Context.MODE_PRIVATE).edit();
        editor.putString("_QuestionList", QuestionList);
        editor.commit();
    }

    public static String getSchedule2List(Context context){
        SharedPreferences pref = context.getSharedPreferences(Schedule2List, Context.MODE_PRIVATE);
        return pref.getString("_Schedule2List", Schedule2List);
    }

    public static void setSchedule2List(Context context,String Schedule2List) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.Schedule2List, Context.MODE_PRIVATE).edit();
        editor.putString("_Schedule2List", Schedule2List);
        editor.commit();
    }

    public static String getSchedule1List(Context context){
        SharedPreferences pref = context.getSharedPreferences(Schedule1List, Context.MODE_PRIVATE);
        return pref.getString("_Schedule1List", Schedule1List);
    }

    public static void setSchedule1List(Context context,String Schedule1List) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.Schedule1List, Context.MODE_PRIVATE).edit();
        editor.putString("_Schedule1List", Schedule1List);
        editor.commit();
    }

    public static String getFeedbackList(Context context){
        SharedPreferences pref = context.getSharedPreferences(FeedbackList, Context.MODE_PRIVATE);
        return pref.getString("_FeedbackList", FeedbackList);
    }

    public static void setFeedbackList(Context context,String FeedbackList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.FeedbackList, Context.MODE_PRIVATE).edit();
        editor.putString("_FeedbackList", FeedbackList);
        editor.commit();
    }

    public static String getScheduleList(Context context){
        SharedPreferences pref = context.getSharedPreferences(ScheduleList, Context.MODE_PRIVATE);
        return pref.getString("_ScheduleList", ScheduleList);
    }

    public static void setScheduleList(Context context,String ScheduleList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.ScheduleList, Context.MODE_PRIVATE).edit();
        editor.putString("_ScheduleList", ScheduleList);
        editor.commit();
    }

    /**
     * Reads from file "false". getBoolean yields a primitive, which is boxed to Boolean, and falls
     * back to the field's false when the key is missing, so this never returns null.
     */
    public static Boolean getIsRegisteredAvail1(Context context){
        SharedPreferences pref = context.getSharedPreferences(String.valueOf(IsRegisteredAvail), Context.MODE_PRIVATE);
        return pref.getBoolean("is_IsRegisteredAvail_2020_new", IsRegisteredAvail);
    }

    public static  String getDay1Date(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Day1Date, Context.MODE_PRIVATE);
        return pref.getString("_Day1Date", Day1Date);
    }
    /**
     * Writing changes only the stored copy. The static field keeps its initial string, so the same
     * file is opened on every call.
     */
    public static void setDay1Date(Context context,String Day1Date) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.Day1Date, Context.MODE_PRIVATE).edit();
        editor.putString("_Day1Date", Day1Date);
        editor.commit();
    }
    public static String getDay2Date(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Day2Date, Context.MODE_PRIVATE);
        return pref.getString("_Day2Date", Day2Date);
    }
    public static void setDay2Date(Context context,String Day2Date) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.Day2Date, Context.MODE_PRIVATE).edit();
        editor.putString("_Day2Date", Day2Date);
        editor.commit();
    }


    /**
     * Uses the same file "false" and the same key as getIsRegisteredAvail1, so that getter returns
     * whatever is written here. putBoolean unboxes the Boolean parameter, so passing null throws
     * NullPointerException before anything is committed.
     */
    public static void setIsRegisteredAvail1(Context context,Boolean IsRegisteredAvail) {
        SharedPreferences.Editor editor = context.getSharedPreferences(String.valueOf(SessionManager.IsRegisteredAvail), Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_IsRegisteredAvail_2020_new", IsRegisteredAvail);
        editor.commit();
    }

    /**
     * Shares file "false" with the other flag but uses its own key, so the two flags never
     * overwrite each other. An unset flag reads as false.
     */
    public static Boolean getIsImageDownloaded(Context context){
        SharedPreferences pref = context.getSharedPreferences(String.valueOf(IsImageDownloaded), Context.MODE_PRIVATE);
        return pref.getBoolean("is_IsImageDownloaded", IsImageDownloaded);
    }

    /**
     * As with setIsRegisteredAvail1, a null argument fails while being unboxed, so nothing is
     * written.
     */
    public static void setIsImageDownloaded(Context context,Boolean IsImageDownloaded) {
        SharedPreferences.Editor editor = context.getSharedPreferences(String.valueOf(SessionManager.IsImageDownloaded), Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_IsImageDownloaded", IsImageDownloaded);
        editor.commit();
    }

    /**
     * PushNotify is read at call time, so the file and fallback follow whatever the public field
     * holds at that moment. At its initial empty value this shares the empty-named file with the
     * user and list entries.
     */
    public static String getPushNotify(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PushNotify, Context.MODE_PRIVATE);
        return pref.getString("_PushNotify", PushNotify);
    }

    /**
     * The qualified SessionManager.PushNotify supplies the file name, because the parameter of the
     * same name carries the value to store.
     */
    public static void setPushNotify(Context context,String PushNotify) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionManager.PushNotify, Context.MODE_PRIVATE).edit();
        editor.putString("_PushNotify", PushNotify);
        editor.commit();
    }


}
