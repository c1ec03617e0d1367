/*
 * Holds one schedule entry with exactly the same fields, defaults and accessors as
 * DayOneScheduleModal. The two classes share no supertype, so an instance of one cannot be stored
 * or passed where the other is expected, even though their contents match. All fields are public
 * and the accessors do plain reads and writes.
 */
package asn.mediquest.com.asn.Modal;

public class DayTwoScheduleModal {

    /**
     * Capitalised field names differ from the lowercase setter parameters, so the bare assignments
     * in the setters reach the fields. Matching the parameter names to the fields would silently
     * break every setter.
     */
    public String EventScheduleID;
    public String EventScheduleDay;
    public String EventScheduleName;
    public String EventScheduleCity;
    public String EventScheduleDescription;
    public String EventScheduleAbstract;
    /**
     * Times are stored as unparsed strings, so no format or start-before-end rule is enforced.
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
     * Initialised to 0 and changed only by direct writes or setIsInfoUpdated. No range is checked.
     */
    public int isInfoUpdated =0;

    public int getIsInfoUpdated() {
        return isInfoUpdated;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed to assign the field.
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
