/*
 * Holds one record of event-schedule text fields and faculty fields as public Strings, plus an int
 * flag, each paired with a getter and setter that read or write the field directly with no checks
 * or conversion. Because the fields are public, callers can bypass the accessors, and both routes
 * see the same value. The Strings are null until set, and the int starts at 0.
 */
package asn.mediquest.com.asn.Modal;

public class QuestionModal {
    /**
     * Starts at 0 and accepts any int; nothing here gives particular values a meaning, so the
     * setter stores whatever it is given, negatives included.
     */
    public int isInfoUpdated = 0;
    public int getIsInfoUpdated()
    {
        return isInfoUpdated;
    }
    public void setIsInfoUpdated(int isInfoUpdated)
    {
        this.isInfoUpdated = isInfoUpdated;
    }

    /**
     * Each schedule value, the start and end times included, is kept as a String exactly as
     * passed, so no parsing or format check happens here; a getter returns null if its setter was
     * never called.
     */
    public String EventScheduleID;

    public String getEventScheduleID() {
        return EventScheduleID;
    }

    public void setEventScheduleID(String value) {
        this.EventScheduleID = value;
    }


    public String EventScheduleDay;

    public String getEventScheduleDay() {
        return EventScheduleDay;
    }

    public void setEventScheduleDay(String value) {
        this.EventScheduleDay = value;
    }


    public String EventScheduleName;

    public String getEventScheduleName() {
        return EventScheduleName;
    }

    public void setEventScheduleName(String value) {
        this.EventScheduleName = value;
    }


    public String EventScheduleCity;

    public String getEventScheduleCity() {
        return EventScheduleCity;
    }

    public void setEventScheduleCity(String value) {
        this.EventScheduleCity = value;
    }


    public String EventScheduleDescription;

    public String getEventScheduleDescription() {
        return EventScheduleDescription;
    }

    public void setEventScheduleDescription(String value) {
        this.EventScheduleDescription = value;
    }


    public String EventScheduleAbstract;

    public String getEventScheduleAbstract() {
        return EventScheduleAbstract;
    }

    public void setEventScheduleAbstract(String value) {
        this.EventScheduleAbstract = value;
    }


    public String EventScheduleStartTime;

    public String getEventScheduleStartTime() {
        return EventScheduleStartTime;
    }

    public void setEventScheduleStartTime(String value) {
        this.EventScheduleStartTime = value;
    }


    public String EventScheduleEndTime;

    public String getEventScheduleEndTime() {
        return EventScheduleEndTime;
    }

    public void setEventScheduleEndTime(String value) {
        this.EventScheduleEndTime = value;
    }


    public String EventScheduleType;

    public String getEventScheduleType() {
        return EventScheduleType;
    }

    public void setEventScheduleType(String value) {
        this.EventScheduleType = value;
    }

    /**
     * The faculty group follows the same pattern and is independent of the schedule group, so
     * setting a value in one leaves the other unchanged.
     */
    public String FacultyID;

    public String getFacultyID() {
        return FacultyID;
    }

    public void setFacultyID(String value) {
        this.FacultyID = value;
    }


    public String FacultyName;

    public String getFacultyName() {
        return FacultyName;
    }

    public void setFacultyName(String value) {
        this.FacultyName = value;
    }


    public String FacultyImage;

    public String getFacultyImage() {
        return FacultyImage;
    }

    public void setFacultyImage(String value) {
        this.FacultyImage = value;
    }


    public String FacultyQualification;

    public String getFacultyQualification() {
        return FacultyQualification;
    }

    public void setFacultyQualification(String value) {
        this.FacultyQualification = value;
    }
}
