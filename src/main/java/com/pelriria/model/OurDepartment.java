/*
 * Holds a department's id, name and page URL as strings, created only through the three-argument
 * constructor.
 */
package com.pelriria.model;

public class OurDepartment {
    private String DeptId;
    private String dept_name;
    private String DeptPageUrl;

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDeptPageUrl() {
        return DeptPageUrl;
    }

    public void setDeptPageUrl(String deptPageUrl) {
        DeptPageUrl = deptPageUrl;
    }



    /**
     * Parameter order is id, name, URL; only dept_name needs this because its parameter shares the
     * field's exact name.
     */
    public OurDepartment(String deptId, String dept_name, String deptPageUrl) {
        DeptId = deptId;
        this.dept_name = dept_name;
        DeptPageUrl = deptPageUrl;
    }





}
