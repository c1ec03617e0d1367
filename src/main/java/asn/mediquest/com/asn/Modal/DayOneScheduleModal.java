/*
 * Mutable holder for one schedule entry. It keeps id, day, name, city, description, abstract,
 * start and end time, week and type as strings, the faculty's id, name, image and qualification,
 * and an int marker. Every field is public, so code may bypass the getter and setter pairs, which
 * add no checks or conversion. The strings start as null and the marker starts at 0 until set.
 */
package asn.mediquest.com.asn.Modal;

public class DayOneScheduleModal {

    /**
     * Fields are capitalised while setter parameters start lowercase, so the setters can assign
     * with a bare name. Renaming a parameter to match its field would turn the assignment into a
     * self-assignment that leaves the field unchanged.
     */
    public String EventScheduleID;
    public String EventScheduleDay;
    public String EventScheduleName;
    public String EventScheduleCity;
    public String EventScheduleDescription;
    public String EventScheduleAbstract;
    /**
     * Start and end times are raw strings with no parsing or validation here, so the caller must
     * do any ordering or comparison.
     */
    public String EventScheduleStartTime;
    public String EventScheduleEndTime;
    public String EventScheduleWeek;
    public String EventScheduleType;
    public String FacultyID;
    public String FacultyName;
    public String FacultyImage;
    public String FacultyQualification;
    /**
     * Starts at 0, and only direct writes or setIsInfoUpdated change it. Any int is accepted, and
     * this class gives no meaning to nonzero values.
     */
    public int isInfoUpdated =0;

    public int getIsInfoUpdated() {
        return isInfoUpdated;
    }

    /**
     * The parameter has the same name as the field, so "this." is what makes the assignment reach
     * the field rather than the parameter.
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

    public String getEventScheduleWeek() {
        return EventScheduleWeek;
    }

    public void setEventScheduleWeek(String eventScheduleWeek) {
        EventScheduleWeek = eventScheduleWeek;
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
}
