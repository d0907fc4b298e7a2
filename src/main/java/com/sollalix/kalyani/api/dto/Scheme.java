/*
 * Holds one scheme record as the backend sends it and carries it between Android components as a
 * Parcelable. Gson fills the fields by the JSON keys in @SerializedName, so a Java field may be
 * renamed, but changing its key breaks parsing. Most values stay strings as received; only id is
 * an Integer and socialCategory is a string array. writeToParcel and the Parcel constructor form
 * one contract: both walk the fields in the same order, so any new field must be written and read
 * at the same position.
 */
package com.sollalix.kalyani.api.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Scheme implements Parcelable {

    @Expose
    @SerializedName("favourite_scheme")
    private String favourite_scheme;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("state_url")
    private String stateurl;

    @Expose
    @SerializedName("sector_url")
    private String sectorurl;

    /**
     * Boxed so that a missing id stays null instead of becoming 0; it is parcelled with
     * writeValue, which keeps that null.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("sector")
    private String sector;

    @Expose
    @SerializedName("government")
    private String government;

    @Expose
    @SerializedName("eligible_beneficiaries")
    private String eligibleBeneficiaries;

    /**
     * The JSON key is maximum_income, while the Java field and its accessors use the name income.
     */
    @Expose
    @SerializedName("maximum_income")
    private String income;

    /**
     * The only array field; it is null when the key is absent, and getSocialCategoryString renders
     * it as one string.
     */
    @Expose
    @SerializedName("social_category")
    private String[] socialCategory;

    @Expose
    @SerializedName("religion")
    private String religion;

    @Expose
    @SerializedName("requirements")
    private String requirements;

    @Expose
    @SerializedName("benefits")
    private String benefits;

    @Expose
    @SerializedName("how_to_apply")
    private String howToApply;

    @Expose
    @SerializedName("gender")
    private String gender;

    /**
     * Ages are kept as strings, so no parsing or range checks happen here; callers that compare
     * them must convert them first.
     */
    @Expose
    @SerializedName("min_age")
    private String minAge;

    @Expose
    @SerializedName("max_age")
    private String maxAge;

    @Expose
    @SerializedName("qualification")
    private String qualification;

    @Expose
    @SerializedName("marital_status")
    private String maritalStatus;

    @Expose
    @SerializedName("bpl")
    private String bpl;

    @Expose
    @SerializedName("disability")

    private String disability;
    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    /**
     * No-argument constructor for building an empty instance and filling it through the setters.
     */
    public Scheme() {
    }

    public String getFavourite_scheme() {
        return favourite_scheme;
    }
    public void setFavourite_scheme(final String favourite_scheme) {
        this.favourite_scheme = favourite_scheme;
    }
    public String getBpl() {
        return bpl;
    }
    public void setBpl(final String bpl) {
        this.bpl = bpl;
    }
    public String getDisability() {
        return disability;
    }
    public void setDisability(final String disability) {
        this.disability = disability;
    }
    public String getStateurl() {
        return stateurl;
    }

    public void setStateurl(final String stateurl) {
        this.stateurl = stateurl;
    }

    public String getSectorurl() {
        return sectorurl;
    }

    public void setSectorurl(final String sectorurl) {
        this.sectorurl = sectorurl;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(final String income) {
        this.income = income;
    }

    public String[] getSocialCategory() {
        return socialCategory;
    }

    public void setSocialCategory(final String[] socialCategory) {
        this.socialCategory = socialCategory;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(final String religion) {
        this.religion = religion;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(final String requirements) {
        this.requirements = requirements;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getGovernment() {
        return government;
    }

    public void setGovernment(String government) {
        this.government = government;
    }

    public String getEligibleBeneficiaries() {
        return eligibleBeneficiaries;
    }

    public void setEligibleBeneficiaries(String eligibleBeneficiaries) {
        this.eligibleBeneficiaries = eligibleBeneficiaries;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public String getHowToApply() {
        return howToApply;
    }

    public void setHowToApply(String howToApply) {
        this.howToApply = howToApply;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(final String qualification) {
        this.qualification = qualification;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(final String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * Joins the entries with commas: {"A", "B"} gives "A,B" and {"A"} gives "A". A null or empty
     * array gives null rather than an empty string, so callers must check for null.
     */
    public String getSocialCategoryString() {
        return socialCategory != null && socialCategory.length > 0 ? TextUtils.join(",", socialCategory) : null;
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one;
     * reordering or inserting a field on only one side shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favourite_scheme);
        dest.writeString(this.source);
        dest.writeString(this.stateurl);
        dest.writeString(this.sectorurl);
        // writeValue records a type tag before the value, so a null id comes back as null, which
        // writeInt could not do.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sector);
        dest.writeString(this.government);
        dest.writeString(this.eligibleBeneficiaries);
        dest.writeString(this.income);
        // writeStringArray also encodes a null array, and createStringArray on the read side
        // returns null for it.
        dest.writeStringArray(this.socialCategory);
        dest.writeString(this.religion);
        dest.writeString(this.requirements);
        dest.writeString(this.benefits);
        dest.writeString(this.howToApply);
        dest.writeString(this.gender);
        dest.writeString(this.minAge);
        dest.writeString(this.maxAge);
        dest.writeString(this.qualification);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.bpl);
        dest.writeString(this.disability);
    }

    /**
     * Rebuilds an instance from a Parcel in exactly the order used by writeToParcel; it is reached
     * through CREATOR.
     */
    protected Scheme(Parcel in) {
        this.favourite_scheme = in.readString();
        this.source = in.readString();
        this.stateurl = in.readString();
        this.sectorurl = in.readString();
        // readValue needs a class loader to resolve the tagged value, and the cast matches the
        // Integer written by writeValue.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.sector = in.readString();
        this.government = in.readString();
        this.eligibleBeneficiaries = in.readString();
        this.income = in.readString();
        this.socialCategory = in.createStringArray();
        this.religion = in.readString();
        this.requirements = in.readString();
        this.benefits = in.readString();
        this.howToApply = in.readString();
        this.gender = in.readString();
        this.minAge = in.readString();
        this.maxAge = in.readString();
        this.qualification = in.readString();
        this.maritalStatus = in.readString();
        this.bpl = in.readString();
        this.disability = in.readString();
    }

    /**
     * The Parcelable framework looks up this static CREATOR field by name to rebuild Scheme
     * objects and typed arrays of them.
     */
    public static final Creator<Scheme> CREATOR = new Creator<Scheme>() {
        @Override
        public Scheme createFromParcel(Parcel source) {
            return new Scheme(source);
        }

        @Override
        public Scheme[] newArray(int size) {
            // Allocates an empty array of the requested size for the framework to fill.
            return new Scheme[size];
        }
    };
}
