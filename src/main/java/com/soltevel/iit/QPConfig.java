/*
 * Holds the static catalogue of question papers the app offers, grouped in sets: 2021, 2020,
 * physics, chemistry, maths, advanced, syllabus and info. Each set has a heading, a declared size
 * and three parallel arrays. Index i of the title, resource-name and question-count arrays
 * describes the same paper. RandomQuiz reaches papers only through RandPick, which gathers the
 * resource arrays of the first five sets, so advanced, syllabus and info papers never feed the
 * random quiz. Every field is public, static and non-final, so any code may reassign or edit them.
 */
package com.soltevel.iit;

public class QPConfig {

    // Most Recent is here
    public static int QP_COUNT_2021 = 6;   // Array Size
    /**
     * Heading for the 2021 set. QTitle_2021 holds the per-paper labels in the same order as
     * resQP_2021.
     */
    public static String QP_TITLE_2021 = "IIT Mains 2021 Exams";
    public static String[] QTitle_2021 = {"2021 Maths 1", "2021 Physics 1", "2021 Chemistry 1",
                                        "2021 Maths 2", "2021 Physics 2", "2021 Chemistry 2"};

    /**
     * Resource names without extension. RandomQuiz passes an entry picked through RandPick to
     * Utils.readTxtFromResource, so each name has to match a text resource.
     */
    public static String[] resQP_2021 = {"iitjee_aug27_21_mat", "iitjee_aug27_21_phy", "iitjee_aug27_21_che",
                                        "iitjee_aug31_21_mat", "iitjee_aug31_21_phy", "iitjee_aug31_21_che"};
    /**
     * Question counts kept as strings, one per paper in resQP_2021 order; for example, index 3
     * gives "20" for "2021 Maths 2".
     */
    public static String[] qCount_2021 = {"26", "28", "25", "20", "26", "30"};


    /**
     * The 2020 set uses the same layout: heading, declared size, then labels, resource names and
     * counts aligned by index.
     */
    public static String QP_TITLE_2020 = "IIT Mains 2020 Exams";
    public static int QP_COUNT_2020 = 6;   // Array Size
    public static String[] QTitle_2020 = {"2020 Maths 1", "2020 Physics 1", "2020 Chemistry 1",
            "2020 Maths 2", "2020 Physics 2", "2020 Chemistry 2"};

    public static String[] resQP_2020 = {"iit_2020_maths_shift1", "iit_2020_phys1", "it_2020_chem_shift1",
            "iit_2020_maths_shift2", "iit_2020_phys2", "iit_2020_chem_shift2"};
    public static String[] qCount_2020 = {"25", "25", "25", "25", "25", "25"};



    /**
     * The subject sets below run from newest year to oldest, so index 0 is the 2018 paper in both
     * the title and resource arrays.
     */
    public static String QP_TITLE_PHY = "IIT JEE Physics";
    public static int QP_COUNT_PHY = 8;   // Array Size
    public static String[] QTitle_PHY = { "2018 Physics", "2017 Physics", "2016 Physics", "2015 Physics", "2014 Physics", "2013 Physics", "2012 Physics", "2011 Physics"};

    public static String[] resQP_PHY = {"qpaper_iitjee_main_2018_physics", "qpaper_iitjee_main_2017_physics",
            "qpaper_iitjee_main_2016_physics", "qpaper_iitjee_main_2015_physics", "qpaper_iitjee_main_2014_physics",
            "qpaper_iitjee_main_2013_physics", "qpaper_iitjee_main_2012_physics", "qpaper_iitjee_main_2011_physics"};
    public static String[] qCount_PHY = {"30", "30", "30", "30", "30", "30", "40", "43", "30", "30", "30", "30"};

    public static String QP_TITLE_CHE = "IIT JEE Chemistry";
    public static int QP_COUNT_CHE = 8;   // Array Size
    public static String[] QTitle_CHE = { "2018 Chemistry", "2017 Chemistry", "2016 Chemistry", "2015 Chemistry", "2014 Chemistry", "2013 Chemistry", "2012 Chemistry", "2011 Chemistry"};

    public static String[] resQP_CHE = {"qpaper_iitjee_main_2018_chemistry", "qpaper_iitjee_main_2017_chemistry",
            "qpaper_iitjee_main_2016_chemistry", "qpaper_iitjee_main_2015_chemistry", "qpaper_iitjee_main_2014_chemistry",
            "qpaper_iitjee_main_2013_chemistry", "qpaper_iitjee_main_2012_chemistry", "qpaper_iitjee_main_2011_chemistry"};
    public static String[] qCount_CHE = {"30", "30", "30", "30", "30", "40", "43", "30", "30", "30", "30"};

    public static String QP_TITLE_MAT = "IIT JEE Maths";
    public static int QP_COUNT_MAT = 8;   // Array Size
    public static String[] QTitle_MAT = { "2018 Maths", "2017 Maths", "2016 Maths", "2015 Maths", "2014 Maths", "2013 Maths", "2012 Maths", "2011 Maths"};

    public static String[] resQP_MAT = {"qpaper_iitjee_main_2018_maths", "qpaper_iitjee_main_2017_maths",
            "qpaper_iitjee_main_2016_maths", "qpaper_iitjee_main_2015_maths", "qpaper_iitjee_main_2014_maths",
            "qpaper_iitjee_main_2013_maths", "qpaper_iitjee_main_2012_maths", "qpaper_iitjee_main_2011_maths"};
    public static String[] qCount_MAT = {"30", "30", "30", "30", "30", "40", "43", "30", "30", "30", "30"};

    /**
     * Advanced papers come in pairs per year, paper 1 then paper 2. The 2018 pair uses a different
     * name prefix from the other years, so each name is listed in full.
     */
    public static String QP_TITLE_ADVANCED = "IIT Advanced Exam";
    public static int QP_COUNT_ADVANCED = 10;   // Array Size
    public static String[] QTitle_ADVANCED = { "Advanced 2018 #1", "Advanced 2018 #2",
                                                 "Advanced 2017 #1", "Advanced 2017 #2",
                                                 "Advanced 2016 #1", "Advanced 2016 #2",
                                                 "Advanced 2014 #1", "Advanced 2014 #2",
                                                 "Advanced 2013 #1", "Advanced 2013 #2"
                                                };
    public static String[] resQP_ADVANCED = {"qadv_iitjee_adv1_2018", "qadv_iitjee_adv2_2018",
                                            "qpaper_iitjee_adv1_2017", "qpaper_iitjee_adv2_2017",
                                            "qpaper_iitjee_adv1_2016", "qpaper_iitjee_adv2_2016",
                                            "qpaper_iitjee_adv1_2014", "qpaper_iitjee_adv2_2014",
                                            "qpaper_iitjee_adv1_2013", "qpaper_iitjee_adv2_2013"};

    /**
     * Counts follow the same pair order as the titles; for example, index 6 gives "60" for
     * "Advanced 2014 #1".
     */
    public static String[] qCount_ADVANCED = {"54", "54", "54", "54", "54", "54", "60", "60", "60", "60"};

    /**
     * The syllabus and info sets reuse the paper layout for non-exam resources. They are absent
     * from RandPick, so the random quiz never reads them.
     */
    public static String QP_TITLE_SYLLABUS = "IIT Syllabus";
    public static int QP_COUNT_SYLLABUS = 7;   // Array Size
    public static String[] QTitle_SYLLABUS= {"JEE Main Maths", "JEE Main Physics", "JEE Main Chemistry","JEE Main Aptitude",
                                             "JEE Advanced Maths", "JEE Advanced Physics", "JEE Advanced Chemistry"};
    public static String[] resQP_SYLLABUS = {"ebook_iitjeemain_2017_maths", "ebook_iitjeemain_2017_physics",
                                             "ebook_iijeemain_2017_chemistry", "ebook_iitjeemain_2017_aptitude",
                                             "ebook_iitjeeadv_2017_maths", "ebook_iitjeeadv_2017_physics",
                                             "ebook_iitjeeadv_2017_chemistry"};
    public static String[] qCount_SYLLABUS = {"60", "60", "60", "60", "60", "60", "60"};

    public static String QP_TITLE_INFO = "IIT Information";
    public static int QP_COUNT_INFO = 5;   // Array Size
    public static String[] QTitle_INFO= {"IITS - General Info", "Info on IIT Mains Exam", "IIT Lists",
                                             "IIT - Detailed (1)", "IIT - Detailed (2)"};

    public static String[] resQP_INFO = {"iit_institute_info","iit_examinfo", "ebook_iits_1_overview",
                                        "ebook_iits_old", "ebook_iit_new"};
    public static String[] qCount_INFO = {"60", "60", "60", "60", "60", "60", "60"};
    /**
     * Rows are the resource arrays of the 2021, 2020, physics, chemistry and maths sets, in that
     * order. RandomQuiz picks a row, then a column within that row's own length, so rows may
     * differ in size. Static initializers run top to bottom, so this line must stay below the
     * arrays it lists, or it would capture nulls. It holds those array objects themselves: edits
     * to their elements show through, but reassigning a field does not.
     */
    public static String RandPick[][] = {resQP_2021, resQP_2020, resQP_PHY, resQP_CHE, resQP_MAT};
}
