/*
 * Holds the app's shared fixed values: string keys, a splash timeout, sector and state names,
 * spinner-style option lists, connection-type codes and the API base URL. Static members are read
 * straight off the class. The String arrays are instance fields, so code must create a Constants
 * object to reach them. Each array puts a "Select …" prompt at index 0, so real choices start at
 * index 1.
 */
package com.sollalix.kalyani.utils;

public class Constants {


    /**
     * Each key below holds a value equal to its own constant name, so the key text and the
     * identifier match.
     */
    public static final String SCHEME_SEARCH_CRITERIA =  "SCHEME_SEARCH_CRITERIA";
    /**
     * Plain int count; the shown code does not fix its unit.
     */
    public static final int SPLASH_ACTIVITY_TIMEOUT = 1500;
    /************    --------  Scheme ------    **********/
    public static final String SCHEME_PAGE = "SCHEME_PAGE";
    public static final String CLICKED_SCHEME_POSITION = "CLICKED_SCHEME_POSITION";
    public static final String SCHEME = "SCHEME";


    /************    --------  Sector ------    **********/
    public static final String SECTOR_HOUSING = "Housing";
    /**
     * Sector values are mixed-case text with spaces. Any equals comparison against them must match
     * case and spacing exactly.
     */
    public static final String SECTOR_LABOUR = "Labour";
    public static final String SECTOR_AGRICULTURE = "Agriculture";
    public static final String SECTOR_FARMERS = "Farmers welfare";
    public static final String SECTOR_FOOD = "Food Supply";
    public static final String SECTOR_TOURISM = "Tourism";
    public static final String SECTOR_SKILL = "Skill Development";
    public static final String SECTOR_HEALTH = "Health";
    public static final String SECTOR_WELFARE = "Welfare";
    public static final String SECTOR_YOUTH = "Youth Affairs";
    public static final String SECTOR_DEVELOPEMENT = "Rural and Urban Development";
    public static final String SECTOR_EDUCTION = "Education";
    public static final String SECTOR_CULTURE = "Culture";
    public static final String SECTOR_SCIENCE = "Science and technology";
    public static final String SECTOR_SPORTS = "Sports";
    public static final String SECTOR_INDUSTRY = "Industry";
    public static final String SECTOR_INSURANCE = "Insurance";
    public static final String SECTOR_FINANCE = "Finance";

    /************    --------  State ------    **********/
    public static final String STATE_ANDRA = "ANDHRA PRADESH";
    /**
     * State values are all upper case. The list also covers union territories and a "CENTRAL"
     * entry, which has no match in stateNames below.
     */
    public static final String STATE_ARUNACHAL = "ARUNACHAL PRADESH";
    public static final String STATE_ASSAM = "ASSAM";
    public static final String STATE_BIHAR = "BIHAR";
    public static final String STATE_CHHATTISGARH = "CHATTISGARH";
    public static final String STATE_DELHI = "DELHI";
    public static final String STATE_GOA = "GOA";
    public static final String STATE_GUJARAT = "GUJARAT";
    public static final String STATE_HARYANA = "HARYANA";
    public static final String STATE_HIMACHAL = "HIMACHAL PRADESH";
    public static final String STATE_JAMMU = "JAMMU AND KASHMIR";
    public static final String STATE_JHARKHAND = "JHARKHAND";
    public static final String STATE_KARNATAKA = "KARNATAKA";
    public static final String STATE_KERALA = "KERALA";
    public static final String STATE_MADHYA = "MADHYA PRADESH";
    public static final String STATE_MAHARASHTRA = "MAHARASHTRA";
    public static final String STATE_MANIPUR = "MANIPUR";
    public static final String STATE_MEGHALAYA = "MEGHALAYA";
    public static final String STATE_MIZORAM = "MIZORAM";
    public static final String STATE_NAGALAND = "NAGALAND";
    public static final String STATE_ODISHA = "ODISHA";
    public static final String STATE_PONDICHERRY = "PONDICHERRY";
    public static final String STATE_PUNJAB = "PUNJAB";
    public static final String STATE_RAJASTHAN = "RAJASTHAN";
    public static final String STATE_SIKKIM = "SIKKIM";
    public static final String STATE_TAMIL = "TAMIL NADU";
    public static final String STATE_TELANGANA = "TELANGANA";
    public static final String STATE_TRIPURA = "TRIPURA";
    public static final String STATE_UTTAR = "UTTAR PRADESH";
    public static final String STATE_UTTARAKHAND = "UTTARAKHAND";
    public static final String STATE_WEST = "WEST BENGAL";
    public static final String STATE_CHANDIGARH = "CHANDIGARH";
    public static final String STATE_CENTRAL = "CENTRAL";
    public static final String STATE_DAMAN = "DAMAN & DIU";
    public static final String STATE_ANDAMAN = "ANDAMAN & NICOBAR ISLANDS";

    /**
     * The display list is title-case and its order differs from the STATE_ constants, for example
     * Punjab comes before Pondicherry here. Some entries also differ in wording, such as
     * "Delhi(NCR)" against "DELHI". A position or an upper-cased entry here therefore cannot be
     * mapped straight onto a STATE_ constant.
     */
    public String[] stateNames = {"Select State", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chattisgarh",
            "Delhi(NCR)", "Goa", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu and Kashmir",
            "Jharkhand", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya",
            "Mizoram", "Nagaland", "Odisha", "Punjab", "Pondicherry", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana",
            "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal", "Chandigarh", "Daman & Diu", "Andaman & Nicobar Islands"};

    /**
     * These arrays follow the same pattern as stateNames, with the prompt at index 0. A selected
     * index of 0 means nothing has been chosen yet.
     */
    public String[] gen = {"Select Gender", "Male", "Female"};
    public String[] educ = {"Select Education", "8th Pass", "10th Pass", "12th Pass", "Diploma", "Graduate", "Post Graduate"};
    public String[] categoryName = {"Select Category", "General", "OBC", "SC", "ST"};
    public String[] opt = {"Select Option", "Yes", "No"};


    /**
     * These codes are static but not final, so any code can reassign them. 0 stands for no
     * connection.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    /**
     * The trailing slash lets relative endpoint paths be appended directly after the base.
     */
    public static final String API_BASE_URL = "http://schemes-api.example/api/v2/";
}
