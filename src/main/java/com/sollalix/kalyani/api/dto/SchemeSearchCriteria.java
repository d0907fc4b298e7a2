/*
 * Holds the filters for a scheme search and turns them into request query parameters, and it can
 * also be passed between Android components as a Parcelable. Callers fill it through setters or
 * through the add, remove and clear helpers for the list fields. getQueryMap then starts from the
 * map returned by BaseRequest.buildQueryMap and adds only the values that are set. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, so the two methods
 * have to change together.
 */
package com.sollalix.kalyani.api.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SchemeSearchCriteria implements Parcelable {

    private String screen;
    private int page;
    /**
     * The state list and the single states string both feed the same "state" query key; see
     * getQueryMap for which one wins.
     */
    private List<String> state;
    private String states;
    private List<String> sectors;
    /**
     * Scheme ids, sent as one comma-joined "id" parameter; this is left null until addId or setId
     * gives it a list.
     */
    private List<String> id;
    /**
     * Unlike the String filters, these two flags are always sent, because a primitive boolean has
     * no unset value.
     */
    private boolean isPopularSchemes;
    private boolean isLatestSchemes;
    private String socialCategory;
    private String disability;
    private String bpl;
    private String nri;
    private String income;
    private String maritalstatus;
    private String student;
    private String gender;
    private String qualification;
    private String keyword;
    private String age;
    private String google_id;
    private String fb_id;
    private String device_id;
    private String minAge,maxAge;
    private String religion,parentprof,proffesion,widow;

    public SchemeSearchCriteria() {
    }

    /**
     * Rebuilds an instance from a Parcel by reading values in the same sequence writeToParcel
     * wrote them. If a single read is added, dropped or moved, every later field gets the wrong
     * value.
     */
    protected SchemeSearchCriteria(Parcel in) {
        page = in.readInt();
        // createStringArrayList gives back null when a null list was written, so an unset list
        // stays null after the round trip.
        state = in.createStringArrayList();
        sectors = in.createStringArrayList();
        states = in.readString();
        screen = in.readString();
        id = in.createStringArrayList();
        disability = in.readString();
        bpl = in.readString();
        nri = in.readString();
        income = in.readString();
        maritalstatus = in.readString();
        student = in.readString();
        gender = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        isPopularSchemes = in.readByte() != 0;
        isLatestSchemes = in.readByte() != 0;
        socialCategory = in.readString();
        qualification = in.readString();
        keyword = in.readString();
        age = in.readString();
        maxAge = in.readString();
        minAge = in.readString();
        religion = in.readString();
        parentprof = in.readString();
        proffesion = in.readString();
        widow = in.readString();
        google_id = in.readString();
        fb_id = in.readString();
        device_id = in.readString();
        // This second id trio is read last because writeToParcel writes it last.
        googleid=in.readString();
        deviceid=in.readString();
        fbid=in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild instances from a Parcel and to build
     * typed arrays of them.
     */
    public static final Creator<SchemeSearchCriteria> CREATOR = new Creator<SchemeSearchCriteria>() {
        @Override
        public SchemeSearchCriteria createFromParcel(Parcel in) {
            return new SchemeSearchCriteria(in);
        }

        @Override
        public SchemeSearchCriteria[] newArray(int size) {
            return new SchemeSearchCriteria[size];
        }
    };

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * A second set of account ids that map to the same query keys as google_id, fb_id and
     * device_id.
     */
    private String googleid,deviceid,fbid;

    public String getGoogleid() {
        return googleid;
    }

    public void setGoogleid(String googleid) {
        this.googleid = googleid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    /**
     * This overload stores the plain states string, while setStates(List) stores the list.
     * getStates returns only the list, so a value set here can't be read back.
     */
    public void setStates(String states) {
        this.states=states;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getParentprof() {
        return parentprof;
    }

    public void setParentprof(String parentprof) {
        this.parentprof = parentprof;
    }

    public String getProffesion() {
        return proffesion;
    }

    public void setProffesion(String proffesion) {
        this.proffesion = proffesion;
    }

    public String getWidow() {
        return widow;
    }

    public void setWidow(String widow) {
        this.widow = widow;
    }

    public String getScreen() {
        return screen;
    }
    public void setScreen(String screen){
        this.screen=screen;
    }

    public List<String> getId() {
        return id;
    }

    /**
     * Keeps the caller's list object itself, so later addId, removeId or clearIds calls change
     * that same list.
     */
    public void setId(List<String> idd) {
        this.id = idd;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Reads and writes the same qualification field as getQualification and setQualification.
     */
    public String getqualification() {
        return qualification;
    }

    public void setqualification(String education) {
        this.qualification = education;
    }

    public String getSocialCategory() {
        return socialCategory;
    }

    public void setSocialCategory(String socialCategory) {
        this.socialCategory = socialCategory;
    }

    public String getDisability() {
        return disability;
    }

    public void setDisability(String disability) {
        this.disability = disability;
    }

    public String getBpl() {
        return bpl;
    }

    public void setBpl(String bpl) {
        this.bpl = bpl;
    }

    public String getNri() {
        return nri;
    }

    public void setNri(String nri) {
        this.nri = nri;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }



    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the state list, not the states string.
     */
    public List<String> getStates() {
        return state;
    }

    public void setStates(List<String> states) {
        this.state = states;
    }

    public List<String> getSectors() {
        return sectors;
    }

    public void setSectors(List<String> sectors) {
        this.sectors = sectors;
    }


    public boolean getPopularSchemes() {
        return isPopularSchemes;
    }

    public void setPopularSchemes(boolean popularSchemes) {
        isPopularSchemes = popularSchemes;
    }

    public boolean getLatestSchemes() {
        return isLatestSchemes;
    }

    public void setLatestSchemes(boolean latestSchemes) {
        isLatestSchemes = latestSchemes;
    }

    /**
     * Builds the request parameters. Page and the two flags are always included. Each list goes in
     * only when it is non-null and non-empty, and each String goes in only when it is non-null, so
     * an empty string is still sent. Keys are put in a fixed order, and a later put replaces an
     * earlier value under the same key.
     */
    public Map<String, String> getQueryMap() {
        final Map<String, String> queryMap = BaseRequest.buildQueryMap();

        // Always present; the default page 0 becomes "0".
        queryMap.put("page", "" + page);

        // Joins list entries with commas; for example ["12","40"] becomes "12,40".
        if (id != null && !id.isEmpty()) {
            queryMap.put("id", TextUtils.join(",", id));
        }

        if (sectors != null && !sectors.isEmpty()) {
            queryMap.put("sector", TextUtils.join(",", sectors));
        }

        if (state != null && !state.isEmpty()) {
            queryMap.put("state", TextUtils.join(",", state));
        }

        if (bpl != null) {
            queryMap.put("bpl", bpl);
        }

        if (disability != null) {
            queryMap.put("disability", disability);
        }
        if (nri != null) {
            queryMap.put("nri", nri);
        }

        // Put after the list, so a non-null states string replaces the joined state list. For
        // example, a list ["A","B"] with states "C" sends state=C.
        if (states != null) {
            queryMap.put("state", states);
        }

        if (income != null) {
            queryMap.put("income", income);
        }

        if (gender != null) {
            queryMap.put("gender", gender);
        }

        if (maritalstatus != null) {
            queryMap.put("maritalstatus", maritalstatus);
        }

        if (screen != null) {
            queryMap.put("screen", screen);
        }

        if (student != null) {
            queryMap.put("student", student);
        }

        if (socialCategory != null) {
            queryMap.put("socialCategory", socialCategory);
        }
        // This trio goes in before google_id, fb_id and device_id further down. When both fields
        // of a pair are set, the later one is the value that gets sent.
        if (googleid != null) {
            queryMap.put("google_id", googleid);
        }

        if (fbid != null) {
            queryMap.put("fb_id", fbid);
        }
        if (deviceid != null) {
            queryMap.put("device_id", deviceid);
        }

        if (qualification != null) {
            queryMap.put("qualification", qualification);
        }

        if (maxAge != null) {
            queryMap.put("maxAge", maxAge);
        }

        if (minAge != null) {
            queryMap.put("minAge", minAge);
        }

        if (age != null) {
            queryMap.put("age", age);
        }

        if (parentprof != null) {
            queryMap.put("parents_profession", parentprof);
        }

        if (proffesion != null) {
            queryMap.put("profession", proffesion);
        }

        if (religion != null) {
            queryMap.put("religion", religion);
        }

        if (widow != null) {
            queryMap.put("widow", widow);
        }

        if (keyword != null) {
            queryMap.put("keyword", keyword);
        }
        // Overrides any googleid value put earlier under this key; fb_id and device_id below do
        // the same.
        if (google_id != null) {
            queryMap.put("google_id", google_id);
        }

        if (fb_id != null) {
            queryMap.put("fb_id", fb_id);
        }
        if (device_id != null) {
            queryMap.put("device_id", device_id);
        }


        // String concatenation turns the booleans into "true" or "false".
        queryMap.put("isPopular", "" + isPopularSchemes);
        queryMap.put("isLatest", "" + isLatestSchemes);



        return queryMap;
    }

    /**
     * Creates the list on first use, so callers need no setup before adding. Adding a duplicate
     * value twice keeps both copies.
     */
    public void addSector(String category) {
        if (sectors == null) {
            sectors = new LinkedList<>();
        }
        sectors.add(category);
    }
    /**
     * Works the same way as addSector, but for the state list.
     */
    public void addstate(String state) {
        if (this.state== null) {
            this.state = new LinkedList<>();
        }
        this.state.add(state);
    }

    /**
     * Requires sectors to be non-null, so addSector or setSectors must have been called first.
     * remove drops only the first matching entry.
     */
    public void removeSector(String sector) {
        if (sectors.contains(sector)) {
            sectors.remove(sector);
        }
    }

    public void addId(String in) {
        if (this.id== null) {
            this.id = new LinkedList<>();
        }
        this.id.add(in);
    }


    /**
     * Requires the id list to exist, as after addId or setId.
     */
    public void removeId(String in) {
        if (this.id.contains(in)) {
            this.id.remove(in);
        }
    }

    /**
     * Removes a value from the state list, which must already exist.
     */
    public void removegovernment(String state) {
        if (this.state.contains(state)) {
            this.state.remove(state);
        }
    }


    /**
     * Empties the list but keeps the same object; an empty list is then left out of the query map.
     */
    public void clearIds() {
        if (this.id != null) {
            this.id.clear();
        }
    }

    public void clearStates() {
        if (this.state != null) {
            this.state.clear();
        }
    }

    /**
     * Returns 0 because none of the fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        // writeStringList accepts a null list, and the constructor reads that back as null.
        dest.writeStringList(state);
        dest.writeStringList(sectors);
        dest.writeString(states);
        dest.writeString(screen);
        dest.writeStringList(id);
        dest.writeString(disability);
        dest.writeString(bpl);
        dest.writeString(nri);
        dest.writeString(income);
        dest.writeString(maritalstatus);
        dest.writeString(student);
        dest.writeString(gender);
        dest.writeByte((byte) (isPopularSchemes ? 1 : 0));
        dest.writeByte((byte) (isLatestSchemes ? 1 : 0));
        dest.writeString(socialCategory);
        dest.writeString(qualification);
        dest.writeString(keyword);
        dest.writeString(age);
        dest.writeString(maxAge);
        dest.writeString(minAge);
        dest.writeString(religion);
        dest.writeString(parentprof);
        dest.writeString(proffesion);
        dest.writeString(widow);
        dest.writeString(google_id);
        dest.writeString(fb_id);
        dest.writeString(device_id);
        dest.writeString(googleid);
        dest.writeString(deviceid);
        dest.writeString(fbid);
    }
}
