/*
 * Describes one specialist doctor for display: id, name, degree, online-consult value,
 * designation, department, image URL, profile page URL and an OPD flag, all strings. Instances are
 * made only with the nine-argument constructor, as there is no no-argument one, and single values
 * can be changed later through setters.
 */
package com.pelriria.model;

public class OurSpecialists {

    private String DoctorId ;
    private String Doctor_Name;
    private String Degree;
    /**
     * Kept as a string, like opdFlag, so callers decide how to interpret its value.
     */
    private String OnlineConsult;
    private String Designation;
    private String dept_name;
    private String ImageUrl;
    private String ProfilePageUrl;
    private String opdFlag;

    public String getOpdFlag() {
        return opdFlag;
    }

    public void setOpdFlag(String opdFlag) {
        this.opdFlag = opdFlag;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getDoctor_Name() {
        return Doctor_Name;
    }

    public void setDoctor_Name(String doctor_Name) {
        Doctor_Name = doctor_Name;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getProfilePageUrl() {
        return ProfilePageUrl;
    }

    public void setProfilePageUrl(String profilePageUrl) {
        ProfilePageUrl = profilePageUrl;
    }

    public String getOnlineConsult() {
        return OnlineConsult;
    }

    public void setOnlineConsult(String onlineConsult) {
        OnlineConsult = onlineConsult;
    }



    /**
     * onlineConsult comes first, ahead of doctorId, and opdFlag last, so the argument order
     * differs from the field order; swapping any two still compiles because every parameter is a
     * String.
     */
    public OurSpecialists(String onlineConsult,String doctorId, String doctor_Name, String degree, String designation, String dept_name, String imageUrl,String profilePageUrl, String opdFlag) {
        DoctorId = doctorId;
        Doctor_Name = doctor_Name;
        Degree = degree;
        OnlineConsult = onlineConsult;
        Designation = designation;
        // dept_name and opdFlag need this because their parameters share the fields' exact names;
        // the others differ by case.
        this.dept_name = dept_name;
        ImageUrl = imageUrl;
        ProfilePageUrl = profilePageUrl;
        this.opdFlag = opdFlag;
    }

}
