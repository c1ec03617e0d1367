/*
 * Mutable holder for one faculty member's details: id, code, name, image, qualification,
 * description, division, city fields, three numbered designation slots and three numbered
 * work-area slots. It also has an int marker. Every field is public, and each getter and setter
 * reads or writes one field directly with no checks. Unset strings are null, so callers must
 * handle null for any slot that was never filled.
 */
package asn.mediquest.com.asn.Modal;

public class FacultyModal {

    /**
     * Starts at 0. Only direct writes or setIsInfoUpdated change it, and any int is accepted.
     */
    public int isInfoUpdated =0;
    /**
     * The explicit null initialisers match Java's default, so these fields and the two without
     * initialisers all start as null.
     */
    public String facultyName=null;
    public String facultyID;
    public String facultyCode;
    public String facultyImage=null;
    /**
     * The three designation slots are independent. Nothing fills, shifts or combines them, so a
     * later slot can be set while an earlier one stays null.
     */
    public String facultyDesignation1=null;
    public String facultyDesignation2=null;
    public String facultyDesignation3=null;
    public String facultyQualification=null;
    /**
     * The work-area slots work like the designation slots: each is read and written on its own,
     * and each starts as null.
     */
    public String facultyWorkArea1=null;
    public String facultyWorkArea2=null;
    public String facultyWorkArea3=null;
    public String facultyDescription=null;
    public String facultyDivision=null;
    public String facultyCity=null;
    public String facultyWorkCity=null;
    /**
     * A separate stored string, not built from the designation or city fields. It changes only
     * when written directly or through its setter.
     */
    public String facultyDesignationWorkplaceCity=null;

    public String getFacultyDesignationWorkplaceCity() {
        return facultyDesignationWorkplaceCity;
    }

    public void setFacultyDesignationWorkplaceCity(String facultyDesignationWorkplaceCity) {
        // Field and parameter share a name here, as in every setter of this class, so "this." is
        // what directs each assignment to the field.
        this.facultyDesignationWorkplaceCity = facultyDesignationWorkplaceCity;
    }

    public int getIsInfoUpdated() {
        return isInfoUpdated;
    }

    public void setIsInfoUpdated(int isInfoUpdated) {
        this.isInfoUpdated = isInfoUpdated;
    }

    public String getFacultyID() {
        return facultyID;
    }

    public void setFacultyID(String facultyID) {
        this.facultyID = facultyID;
    }

    public String getFacultyCode() {
        return facultyCode;
    }

    public void setFacultyCode(String facultyCode) {
        this.facultyCode = facultyCode;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getFacultyImage() {
        return facultyImage;
    }

    public void setFacultyImage(String facultyImage) {
        this.facultyImage = facultyImage;
    }

    public String getFacultyDesignation1() {
        return facultyDesignation1;
    }

    public void setFacultyDesignation1(String facultyDesignation1) {
        this.facultyDesignation1 = facultyDesignation1;
    }

    public String getFacultyDesignation2() {
        return facultyDesignation2;
    }

    public void setFacultyDesignation2(String facultyDesignation2) {
        this.facultyDesignation2 = facultyDesignation2;
    }

    public String getFacultyDesignation3() {
        return facultyDesignation3;
    }

    public void setFacultyDesignation3(String facultyDesignation3) {
        this.facultyDesignation3 = facultyDesignation3;
    }

    public String getFacultyQualification() {
        return facultyQualification;
    }

    public void setFacultyQualification(String facultyQualification) {
        this.facultyQualification = facultyQualification;
    }

    public String getFacultyWorkArea1() {
        return facultyWorkArea1;
    }

    public void setFacultyWorkArea1(String facultyWorkArea1) {
        this.facultyWorkArea1 = facultyWorkArea1;
    }

    public String getFacultyWorkArea2() {
        return facultyWorkArea2;
    }

    public void setFacultyWorkArea2(String facultyWorkArea2) {
        this.facultyWorkArea2 = facultyWorkArea2;
    }

    public String getFacultyWorkArea3() {
        return facultyWorkArea3;
    }

    public void setFacultyWorkArea3(String facultyWorkArea3) {
        this.facultyWorkArea3 = facultyWorkArea3;
    }

    public String getFacultyDescription() {
        return facultyDescription;
    }

    public void setFacultyDescription(String facultyDescription) {
        this.facultyDescription = facultyDescription;
    }

    public String getFacultyDivision() {
        return facultyDivision;
    }

    public void setFacultyDivision(String facultyDivision) {
        this.facultyDivision = facultyDivision;
    }

    public String getFacultyCity() {
        return facultyCity;
    }

    public void setFacultyCity(String facultyCity) {
        this.facultyCity = facultyCity;
    }

    public String getFacultyWorkCity() {
        return facultyWorkCity;
    }

    public void setFacultyWorkCity(String facultyWorkCity) {
        this.facultyWorkCity = facultyWorkCity;
    }
}
