/*
 * Mutable holder for one session that can take feedback. It keeps the schedule entry's id, day,
 * name, city, description, abstract, start, end and feedback-end times, type and faculty details,
 * plus two int markers. Every field is public, so callers may bypass the getter and setter pairs,
 * which only read or write one field each. Strings start as null and both ints start at 0.
 */
package asn.mediquest.com.asn.Modal;

public class FeedbackModal {

    /**
     * The field names are capitalised and the setter parameters lowercase, so each setter assigns
     * with a bare name. Giving a parameter its field's exact name would make that setter a
     * self-assignment.
     */
    public String EventScheduleID;
    public String EventScheduleDay;
    public String EventScheduleName;
    public String EventScheduleCity;
    public String EventScheduleDescription;
    public String EventScheduleAbstract;
    public String EventScheduleStartTime;
    public String EventScheduleEndTime;
    /**
     * A third time string besides start and end, stored unparsed. Nothing here checks its format
     * or its order relative to the other two.
     */
    public String EventScheduleFeedbackEndTime;
    public String EventScheduleType;
    public String FacultyID;
    public String FacultyName;
    public String FacultyImage;
    public String FacultyQualification;
    /**
     * No initialiser, so Java's default of 0 applies until it is set. Any int is accepted, and
     * this class gives no meaning to particular values.
     */
    public int IsFeedbackable;
    /**
     * Starts at 0 and is changed only by direct writes or setIsInfoUpdated.
     */
    public int isInfoUpdated =0;

    public int getIsInfoUpdated() {
        return isInfoUpdated;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed for the assignment to
     * reach the field.
     */
    public void setIsInfoUpdated(int isInfoUpdated) {
        this.isInfoUpdated = isInfoUpdated;
    }

    public String getEventScheduleID() {
        return EventScheduleID;
    }

    public void setEventScheduleID(String eventScheduleID) {
        EventScheduleID = eventScheduleID;
    }

    public String getEventScheduleDay() {
        return EventScheduleDay;
    }

    public void setEventScheduleDay(String eventScheduleDay) {
        EventScheduleDay = eventScheduleDay;
    }

    public String getEventScheduleName() {
        return EventScheduleName;
    }

    public void setEventScheduleName(String eventScheduleName) {
        EventScheduleName = eventScheduleName;
    }

    public String getEventScheduleCity() {
        return EventScheduleCity;
    }

    public void setEventScheduleCity(String eventScheduleCity) {
        EventScheduleCity = eventScheduleCity;
    }

    public String getEventScheduleDescription() {
        return EventScheduleDescription;
    }

    public void setEventScheduleDescription(String eventScheduleDescription) {
        EventScheduleDescription = eventScheduleDescription;
    }

    public String getEventScheduleAbstract() {
        return EventScheduleAbstract;
    }

    public void setEventScheduleAbstract(String eventScheduleAbstract) {
        EventScheduleAbstract = eventScheduleAbstract;
    }

    public String getEventScheduleStartTime() {
        return EventScheduleStartTime;
    }

    public void setEventScheduleStartTime(String eventScheduleStartTime) {
        EventScheduleStartTime = eventScheduleStartTime;
    }

    public String getEventScheduleEndTime() {
        return EventScheduleEndTime;
    }

    public void setEventScheduleEndTime(String eventScheduleEndTime) {
        EventScheduleEndTime = eventScheduleEndTime;
    }

    public String getEventScheduleFeedbackEndTime() {
        return EventScheduleFeedbackEndTime;
    }

    public void setEventScheduleFeedbackEndTime(String eventScheduleFeedbackEndTime) {
        EventScheduleFeedbackEndTime = eventScheduleFeedbackEndTime;
    }

    public String getEventScheduleType() {
        return EventScheduleType;
    }

    public void setEventScheduleType(String eventScheduleType) {
        EventScheduleType = eventScheduleType;
    }

    public String getFacultyID() {
        return FacultyID;
    }

    public void setFacultyID(String facultyID) {
        FacultyID = facultyID;
    }

    public String getFacultyName() {
        return FacultyName;
    }

    public void setFacultyName(String facultyName) {
        FacultyName = facultyName;
    }

    public String getFacultyImage() {
        return FacultyImage;
    }

    public void setFacultyImage(String facultyImage) {
        FacultyImage = facultyImage;
    }

    public String getFacultyQualification() {
        return FacultyQualification;
    }

    public void setFacultyQualification(String facultyQualification) {
        FacultyQualification = facultyQualification;
    }

    public int getIsFeedbackable() {
        return IsFeedbackable;
    }

    /**
     * The lowercase parameter differs from the capitalised field, so the bare assignment updates
     * the field without "this.".
     */
    public void setIsFeedbackable(int isFeedbackable) {
        IsFeedbackable = isFeedbackable;
    }
}
