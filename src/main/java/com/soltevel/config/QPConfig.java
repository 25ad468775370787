/*
 * Holds the fixed question-paper tables, one group per exam year from 2023 to 2014. Each group has
 * a title, an entry count, and three parallel arrays of display titles, test file names and
 * question counts. EList.configureListArrays hands each group to configureArraysForSubject, which
 * keeps that year's rows only when its title matches the received title, then reads each row by
 * index. BLauncherConfig uses each year's title as the EXTRA1 value of that year's launcher entry.
 */
package com.soltevel.config;

public class QPConfig {
	/**
	 * configureArraysForSubject reads indexes 0 to count-1 of QTitle, resQP and qCount, so this
	 * count must not exceed the shortest of the three arrays; 3 here covers three entries each.
	 */
	public static int QP_COUNT_2023=3;	
	/**
	 * EList compares this string with the received title through Utils.stringCompare, so a change
	 * here changes which launcher entries find their rows.
	 */
	public static String QP_TITLE_2023 = "IIT JEE 2023";
	public static String[] QTitle_2023={"2023 Maths","2023 Physics","2023 Chemistry"};
	/**
	 * EList uses each name as the test file name: the answer name is name+"ans", and a report
	 * counts as present when the private file "R"+name+"ans" holds more than 2 characters, e.g.
	 * "iit2023_maths" gives "Riit2023_mathsans".
	 */
	public static String[] resQP_2023={"iit2023_maths","iit2023_phy","iit2023_chem"};
	/**
	 * Kept as text because EList adds these straight to its string count list for the row label;
	 * video mode puts "" in their place.
	 */
	public static String[] qCount_2023={"30","30","30"};
	
	public static String QP_TITLE_2022 = "IIT JEE 2022";
	public static int QP_COUNT_2022=3;
	public static String[] QTitle_2022={"2022 Maths","2022 Physics","2022 Chemistry"};
	public static String[] resQP_2022={"iit2022_model1_math","iit2022_model1_phy","iit2022_model1_chem"};
	public static String[] qCount_2022={"30","30","29"};
	
	public static String QP_TITLE_2021 ="IIT JEE 2021";
	/**
	 * Index l pairs QTitle_2021[l], resQP_2021[l] and qCount_2021[l]; e.g. index 3 gives "2021
	 * Maths Advanced", file "iitjee_aug31_21_mat", "20" questions.
	 */
	public static int QP_COUNT_2021=6;
	public static String[] QTitle_2021={	"2021 Maths Mains","2021 Physics Mains","2021 Chemistry Mains",
											"2021 Maths Advanced","2021 Physics Advanced","2021 Chemistry Advanced"};
	public static String[] resQP_2021={	"iitjee_aug27_21_mat","iitjee_aug27_21_phy","iitjee_aug27_21_che",
										"iitjee_aug31_21_mat","iitjee_aug31_21_phy","iitjee_aug31_21_che"};
	public static String[] qCount_2021={"43","28","25","20","43","30"};

	
	public static String QP_TITLE_2020 = "IIT JEE 2020";
	public static int QP_COUNT_2020=6;
	public static String[] QTitle_2020={"2020 Maths Mains","2020 Physics Mains","2020 Chemistry Mains",
										"2020 Maths Advanced","2020 Physics Advanced","2020 Chemistry Advanced"};
	public static String[] resQP_2020={"iit_2020_maths_shift1","iit_2020_phys1","it_2020_chem_shift1",
										"iit_2020_maths_shift2","iit_2020_phys2","iit_2020_chem_shift2"};
	public static String[] qCount_2020={"25","25","25","25","25","25"};

	
	public static String QP_TITLE_2019 = "IIT JEE 2019 ";
	public static int QP_COUNT_2019=5;
	public static String[] QTitle_2019={"2019 Maths Mains","2019 Physics Main","2019 Chemistry Main",
										"2019 Advance Exam 1","2019 Advance Exam 2"};
	public static String[] resQP_2019={"qpaper_iitjee_main_2013_maths","qpaper_iitjee_main_2013_physics","qpaper_iitjee_main_2013_chemistry",
										"qadv_iitjee_adv1_2018","qadv_iitjee_adv2_2018"};
	public static String[] qCount_2019={"30","30","30","54","54"};


	public static String QP_TITLE_2018 = "IIT JEE 2018";
	public static int QP_COUNT_2018=3;
	public static String[] QTitle_2018={"2018 Maths","2018 Physics","2018 Chemistry"};
	public static String[] resQP_2018={"qpaper_iitjee_main_2018_maths","qpaper_iitjee_main_2018_physics","qpaper_iitjee_main_2018_chemistry"};
	public static String[] qCount_2018={"30","30","30"};

	public static String QP_TITLE_2017 = "IIT JEE 2017";
	public static int QP_COUNT_2017=3;
	public static String[] QTitle_2017={"2017 Maths","2017 Physics","2017 Chemistry"};
	public static String[] resQP_2017={"qpaper_iitjee_main_2017_maths","qpaper_iitjee_main_2017_physics","qpaper_iitjee_main_2017_chemistry"};
	public static String[] qCount_2017={"30","30","30"};


	public static String QP_TITLE_2016 = "IIT JEE 2016";
	public static int QP_COUNT_2016=3;
	public static String[] QTitle_2016={"2016 Maths","2016 Physics","2016 Chemistry"};
	public static String[] resQP_2016={"qpaper_iitjee_main_2016_maths","qpaper_iitjee_main_2016_physics","qpaper_iitjee_main_2016_chemistry"};
	public static String[] qCount_2016={"30","30","30"};

	public static String QP_TITLE_2015 = "IIT JEE 2015";
	public static int QP_COUNT_2015=3;
	public static String[] QTitle_2015={"2015 Maths","2015 Physics","2015 Chemistry"};
	public static String[] resQP_2015={"qpaper_iitjee_main_2015_maths","qpaper_iitjee_main_2015_physics","qpaper_iitjee_main_2015_chemistry"};
	public static String[] qCount_2015={"30","30","30"};

	public static String QP_TITLE_2014 = "IIT JEE 2014";
	public static int QP_COUNT_2014=3;
	public static String[] QTitle_2014={"2014 Maths","2014 Physics","2014 Chemistry"};
	public static String[] resQP_2014={"qpaper_iitjee_main_2014_maths","qpaper_iitjee_main_2014_physics","qpaper_iitjee_main_2014_chemistry"};
	public static String[] qCount_2014={"30","30","30"};


	/**
	 * Holds references to the ten resQP arrays, newest year first, so row lengths differ (3 for
	 * 2023, 6 for 2021, 5 for 2019) and element changes in a resQP array show here too.
	 */
	public static String RandPick[][]={resQP_2023,resQP_2022,resQP_2021,resQP_2020,resQP_2019,
		resQP_2018,resQP_2017,resQP_2016,resQP_2015,resQP_2014};

}
