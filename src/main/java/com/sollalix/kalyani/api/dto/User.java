/*
 * Holds a user account and profile as parsed from JSON by Gson, and it can be passed between
 * Android components as a Parcelable. The @SerializedName annotations map the JSON keys onto the
 * Java fields, for example "first_name" to firstname and "profession" to selfprof. getQueryMap
 * sends only the identity fields back as request parameters, starting from the map returned by
 * BaseRequest.buildQueryMap. writeToParcel and the Parcel constructor must list the fields in the
 * same order.
 */
package com.sollalix.kalyani.api.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class User implements Parcelable {

    @SerializedName("device_id")
    @Expose
    private String device_id;
    /**
     * A primitive int, so it stays 0 when the JSON has no "code" value.
     */
    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * The accessors sit above the fields they read.
     */
    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    @SerializedName("login_status")
    @Expose
    private String login_status;

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("first_name")
    @Expose
    private String firstname;
    @SerializedName("google_id")
    @Expose
    private String google_id;
    /**
     * This is the only field without Gson annotations. It is still carried through the Parcel and
     * printed by toString.
     */
    private String api_token;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fb_id")
    @Expose
    private String fb_id;
    @SerializedName("last_name")
    @Expose
    private String lastname;
    @SerializedName("image_url")
    @Expose
    private String imageurl;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Boxed Integer so a missing value stays null instead of 0; this is why the Parcel code uses
     * writeValue and readValue for these two fields.
     */
    @SerializedName("min_age")
    @Expose
    private Integer minAge;
    @SerializedName("max_age")
    @Expose
    private Integer maxAge;
    @SerializedName("qualification")
    @Expose
    private String qualification;
    @SerializedName("marital_status")
    @Expose
    private String maritalStatus;
    @SerializedName("bpl")
    @Expose
    private String bpl;
    @SerializedName("disability")
    @Expose
    private String disability;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("monthly_income")
    @Expose
    private String income;
    @SerializedName("social_category")
    @Expose
    private String socialCategory;
    @SerializedName("religion")
    @Expose
    private String religion;
    @SerializedName("parents_profession")
    @Expose
    private String parentprof;
    @SerializedName("profession")
    @Expose
    private String selfprof;
    @SerializedName("nri")
    @Expose
    private String nri;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("student")
    @Expose
    private String student;
    @SerializedName("widow")
    @Expose
    private String widow;

    public User() {

    }


    /**
     * Prints every field except code, using the Java field names rather than the JSON keys.
     */
    @Override
    public String toString() {
        return "User{" +
                "device_id='" + device_id + '\'' +
                ", dob='" + dob + '\'' +
                ", login_status='" + login_status + '\'' +
                ", firstname='" + firstname + '\'' +
                ", google_id='" + google_id + '\'' +
                ", api_token='" + api_token + '\'' +
                ", email='" + email + '\'' +
                ", fb_id='" + fb_id + '\'' +
                ", lastname='" + lastname + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", gender='" + gender + '\'' +
                ", minAge=" + minAge +
                ", maxAge=" + maxAge +
                ", qualification='" + qualification + '\'' +
                ", maritalStatus='" + maritalStatus + '\'' +
                ", bpl='" + bpl + '\'' +
                ", disability='" + disability + '\'' +
                ", state='" + state + '\'' +
                ", income='" + income + '\'' +
                ", socialCategory='" + socialCategory + '\'' +
                ", religion='" + religion + '\'' +
                ", parentprof='" + parentprof + '\'' +
                ", selfprof='" + selfprof + '\'' +
                ", nri='" + nri + '\'' +
                ", age='" + age + '\'' +
                ", student='" + student + '\'' +
                ", widow='" + widow + '\'' +
                '}';
    }


    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getParentprof() {
        return parentprof;
    }

    public void setParentprof(String parentprof) {
        this.parentprof = parentprof;
    }

    public String getSelfprof() {
        return selfprof;
    }

    public void setSelfprof(String selfprof) {
        this.selfprof = selfprof;
    }

    public String getNri() {
        return nri;
    }

    public void setNri(String nri) {
        this.nri = nri;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getWidow() {
        return widow;
    }

    public void setWidow(String widow) {
        this.widow = widow;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getBpl() {
        return bpl;
    }

    public void setBpl(String bpl) {
        this.bpl = bpl;
    }

    public String getDisability() {
        return disability;
    }

    public void setDisability(String disability) {
        this.disability = disability;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSocialCategory() {
        return socialCategory;
    }

    public void setSocialCategory(String socialCategory) {
        this.socialCategory = socialCategory;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }


    public String getFirstname() {
        return firstname;
    }

    /**
     * Stores the value as firstname, which is read from JSON under "first_name" and sent as
     * "firstname" by getQueryMap.
     */
    public void setFirstname(String name) {
        this.firstname = name;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Adds only the non-null identity fields. The keys "firstname", "lastname" and "imageurl" have
     * no underscore, unlike the JSON names. Profile fields such as gender or state are never
     * added, and an empty string still counts as set.
     */
    public Map<String, String> getQueryMap() {
        final Map<String, String> queryMap = BaseRequest.buildQueryMap();

        if (device_id != null) {
            queryMap.put("device_id", device_id);
        }

        if (firstname != null) {
            queryMap.put("firstname", firstname);
        }

        if (lastname != null) {
            queryMap.put("lastname", lastname);
        }

        if (email != null) {
            queryMap.put("email", email);
        }


        if (fb_id != null) {
            queryMap.put("fb_id", fb_id);
        }
        if (google_id != null) {
            queryMap.put("google_id", google_id);
        }

        if (imageurl != null) {
            queryMap.put("imageurl", imageurl);
        }
        return queryMap;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, with code second as an
     * int. If any write is inserted or moved, the constructor must change in the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device_id);
        dest.writeInt(this.code);
        dest.writeString(this.dob);
        dest.writeString(this.login_status);
        dest.writeString(this.firstname);
        dest.writeString(this.google_id);
        dest.writeString(this.api_token);
        dest.writeString(this.email);
        dest.writeString(this.fb_id);
        dest.writeString(this.lastname);
        dest.writeString(this.imageurl);
        dest.writeString(this.gender);
        // writeValue records a type tag, so a null Integer is written and read back as null.
        dest.writeValue(this.minAge);
        dest.writeValue(this.maxAge);
        dest.writeString(this.qualification);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.bpl);
        dest.writeString(this.disability);
        dest.writeString(this.state);
        dest.writeString(this.income);
        dest.writeString(this.socialCategory);
        dest.writeString(this.religion);
        dest.writeString(this.parentprof);
        dest.writeString(this.selfprof);
        dest.writeString(this.nri);
        dest.writeString(this.age);
        dest.writeString(this.student);
        dest.writeString(this.widow);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch shifts every later field.
     */
    protected User(Parcel in) {
        this.device_id = in.readString();
        this.code = in.readInt();
        this.dob = in.readString();
        this.login_status = in.readString();
        this.firstname = in.readString();
        this.google_id = in.readString();
        this.api_token = in.readString();
        this.email = in.readString();
        this.fb_id = in.readString();
        this.lastname = in.readString();
        this.imageurl = in.readString();
        this.gender = in.readString();
        // readValue returns an Object tagged by writeValue, so it is cast back to Integer, and
        // null stays null.
        this.minAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.qualification = in.readString();
        this.maritalStatus = in.readString();
        this.bpl = in.readString();
        this.disability = in.readString();
        this.state = in.readString();
        this.income = in.readString();
        this.socialCategory = in.readString();
        this.religion = in.readString();
        this.parentprof = in.readString();
        this.selfprof = in.readString();
        this.nri = in.readString();
        this.age = in.readString();
        this.student = in.readString();
        this.widow = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild a User from a Parcel and to build typed
     * arrays of them.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
