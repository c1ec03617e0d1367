/*
 * Holds the service endpoint URLs, each built by joining one of two base URLs with a path name,
 * plus one shared mutable ID.
 */
package asn.mediquest.com.asn.HelperClass;

public class Constaints {

    /**
     * Each base can be overridden with a JVM system property before the class loads; otherwise the
     * default is used. It ends in a slash so path names append directly.
     */
    public static String BaseUrl = System.getProperty("asn.baseUrl", "http://api-one.example/asn/");
    public static String BaseUrlnew = System.getProperty("asn.baseUrlnew", "https://api-two.example/ASN2020/");
    /**
     * The joined URLs are computed once at class initialisation, so assigning BaseUrl later does
     * not change them.
     */
    public static String FacultyListURL = BaseUrl + "faculty";
    public static String UpdateDeviceGCMID = BaseUrl + "update_notification_id";
    public static String QuestionScheduleList = BaseUrl + "questions";
    public static String LoadScheduleList = BaseUrl + "schedule";
    public static String FeedbackList = BaseUrl + "feedback";
    public static String MapUrl = "http://maps.example/scai/";

    /**
     * The "new" endpoints are built on the second base URL, for example DeviceInfoURLnew becomes
     * that base followed by "create_device".
     */
    public static String DeviceInfoURLnew = BaseUrlnew + "create_device";
    public static String StaticPages= BaseUrlnew+"page";
    public static String RegistrationURL = BaseUrlnew + "register_user";
    public static String FacultyListURLnew = BaseUrlnew + "faculty";
    public static String QuestionScheduleListnew = BaseUrlnew + "questions";
    public static String FeedbackListnew = BaseUrlnew + "feedback";
    public static String FeedbackSubmitListnew= BaseUrlnew+"create_event_feedback";
    public static String LoadEventFeedbackQuestionsnew= BaseUrlnew+"schedule_question";
    public static String LoadScheduleListnew = BaseUrlnew + "schedule";
    public static String AskQuestionnew= BaseUrlnew+"create_event_question";
    public static String InfoImage= BaseUrlnew+"assets/images/";
    public static String UpdateDeviceGCMIDnew = BaseUrlnew + "update_notification_id";

    /**
     * Public static and mutable, starting at 0, so any class may read or overwrite it.
     */
    public static int ABSTRACTID=0;
}
