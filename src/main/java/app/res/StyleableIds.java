/*
 * Keeps tables of resource attribute ids and a long run of int values. There are no methods and no
 * instance state, and every field is public, static, final and set from literals. The arrays are
 * built when the class initializes, while the ints are inlined into callers. Array lengths run
 * from 0 (ActionMenuView, AppCompatEmojiHelper) to 127 (AppCompatTheme), and nothing here pairs an
 * int with an array. So whether an int is a usable position depends on the array a caller combines
 * it with.
 */
package app.res;

/**
 * Holds AppCompat's styleable tables (int[] of attribute ids, named as in its R.styleable) and
 * plain int constants. Every array lists its ids in ascending order, and the same id can sit in
 * more than one array (0x010100b3 is in both ActionBarLayout and LinearLayoutCompat_Layout), so
 * editing one array does not change the others.
 */
public final class StyleableIds {
	/**
	 * Each constant is a compile-time constant, so Java copies its value into the classes that
	 * read it. Changing a number here only reaches callers that are recompiled. A constant is not
	 * tied to the array printed next to it: constant003 = 13 follows ActionBarLayout, which has a
	 * single entry.
	 */
	public static final int constant001 = 0;

	/**
	 * Has 29 entries, indices 0 to 28. It shares several ids with Toolbar but at other positions.
	 * For example, 0x7f0400dc is at index 3 here and at index 5 in Toolbar, so a position taken
	 * from one array cannot be reused for the other.
	 */
	public static final int[] ActionBar = {
		0x7f040076, 0x7f040077, 0x7f040078, 0x7f0400dc,
		0x7f0400dd, 0x7f0400de, 0x7f0400df, 0x7f0400e0,
		0x7f0400e1, 0x7f0400f7, 0x7f04010f, 0x7f040113,
		0x7f04012c, 0x7f040163, 0x7f040164, 0x7f040167,
		0x7f040168, 0x7f040169, 0x7f040179, 0x7f04017c,
		0x7f0401d8, 0x7f04021b, 0x7f04023e, 0x7f040242,
		0x7f040243, 0x7f0402a0, 0x7f0402a3, 0x7f0402f5,
		0x7f0402fe
	};
	/**
	 * A value of 20 is below the length of only five arrays: ActionBar (29), AppCompatTextView
	 * (22), MenuItem (23), AppCompatTheme (127) and Toolbar (30). Every other array ends at index
	 * 16 or lower.
	 */
	public static final int constant002 = 20;

	/**
	 * Has a single entry, so only index 0 is valid. The same id is also at index 0 of
	 * LinearLayoutCompat_Layout, which makes this the one shared id that keeps its position in
	 * both arrays.
	 */
	public static final int[] ActionBarLayout = {
		0x010100b3
	};
	public static final int constant003 = 13;

	public static final int[] ActionMenuItemView = {
		0x0101013f
	};
	public static final int constant004 = 9;

	/**
	 * Has length 0, so reading any index throws ArrayIndexOutOfBoundsException, and a loop over it
	 * runs zero times. Each empty initializer creates its own array, so this and
	 * AppCompatEmojiHelper are different objects and compare unequal with ==.
	 */
	public static final int[] ActionMenuView = {
	};
	public static final int constant005 = 1;

	/**
	 * Five of its six ids also occur in ActionBar. They sit at indices 0, 1, 3, 4 and 5 here but
	 * at 0, 1, 13, 26 and 28 there, so only the first two positions line up.
	 */
	public static final int[] ActionMode = {
		0x7f040076, 0x7f040077, 0x7f0400bc, 0x7f040163,
		0x7f0402a3, 0x7f0402fe
	};
	public static final int constant006 = 9;

	public static final int[] ActivityChooserView = {
		0x7f040130, 0x7f04017a
	};
	public static final int constant007 = 12;

	/**
	 * Its first id, 0x010100f2, is also in ViewStubCompat, but at index 1 there. Ids starting
	 * 0x0101 sort below 0x7f04 ids, so in a mixed array they come first.
	 */
	public static final int[] AlertDialog = {
		0x010100f2, 0x7f040091, 0x7f040092, 0x7f0401cc,
		0x7f0401cd, 0x7f040215, 0x7f040279, 0x7f040284
	};
	public static final int constant008 = 8;

	/**
	 * Empty like ActionMenuView, so no position is valid in it.
	 */
	public static final int[] AppCompatEmojiHelper = {
	};
	/**
	 * A value of 123 is in range only for AppCompatTheme. Every other array has at most 30 entries
	 * and would throw at this position.
	 */
	public static final int constant009 = 123;

	public static final int[] AppCompatImageView = {
		0x01010119, 0x7f040295, 0x7f0402f3, 0x7f0402f4
	};
	public static final int constant010 = 116;

	public static final int[] AppCompatSeekBar = {
		0x01010142, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1
	};
	public static final int constant011 = 5;

	/**
	 * All seven ids begin with 0x0101. The first, 0x01010034, is also at index 0 of
	 * AppCompatTextView.
	 */
	public static final int[] AppCompatTextHelper = {
		0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
		0x01010170, 0x01010392, 0x01010393
	};
	public static final int constant012 = 14;

	/**
	 * Has 22 entries, indices 0 to 21. The four 0x7f04 ids that end TextAppearance (0x7f04014d,
	 * 0x7f040156, 0x7f0402d0, 0x7f0402e1) appear here at 16, 17, 20 and 21 instead of 12 to 15,
	 * because other ids fall between them in sorted order.
	 */
	public static final int[] AppCompatTextView = {
		0x01010034, 0x7f04006f, 0x7f040070, 0x7f040071,
		0x7f040072, 0x7f040073, 0x7f04011b, 0x7f04011c,
		0x7f04011d, 0x7f04011e, 0x7f040120, 0x7f040121,
		0x7f040122, 0x7f040123, 0x7f04012f, 0x7f040138,
		0x7f04014d, 0x7f040156, 0x7f040181, 0x7f0401c7,
		0x7f0402d0, 0x7f0402e1
	};
	public static final int constant013 = 10;

	/**
	 * Longest array here, with 127 entries: two 0x0101 ids, then 125 ids starting 0x7f04,
	 * beginning at index 2 with 0x7f040002. The run has gaps. 0x7f04000f is absent and appears
	 * instead at index 13 of MenuItem.
	 */
	public static final int[] AppCompatTheme = {
		0x01010057, 0x010100ae, 0x7f040002, 0x7f040003,
		0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007,
		0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b,
		0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f040010,
		0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014,
		0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018,
		0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c,
		0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020,
		0x7f040021, 0x7f040022, 0x7f040026, 0x7f040059,
		0x7f04005a, 0x7f04005b, 0x7f04005c, 0x7f04006e,
		0x7f040085, 0x7f04008a, 0x7f04008b, 0x7f04008c,
		0x7f04008d, 0x7f04008e, 0x7f040094, 0x7f040095,
		0x7f0400af, 0x7f0400b0, 0x7f0400c1, 0x7f0400c2,
		0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6,
		0x7f0400c7, 0x7f0400c8, 0x7f0400c9, 0x7f0400cb,
		0x7f0400e8, 0x7f04010c, 0x7f04010d, 0x7f04010e,
		0x7f040114, 0x7f040116, 0x7f040126, 0x7f040127,
		0x7f040129, 0x7f04012a, 0x7f04012b, 0x7f040167,
		0x7f040173, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca,
		0x7f0401cb, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0,
		0x7f0401d1, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4,
		0x7f0401d5, 0x7f0401d6, 0x7f04022c, 0x7f04022d,
		0x7f04022e, 0x7f04023d, 0x7f04023f, 0x7f04024b,
		0x7f04024d, 0x7f04024e, 0x7f04024f, 0x7f04026a,
		0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040289,
		0x7f04028a, 0x7f0402aa, 0x7f0402d1, 0x7f0402d2,
		0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6,
		0x7f0402d7, 0x7f0402d8, 0x7f0402de, 0x7f0402df,
		0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304,
		0x7f04031d, 0x7f04032b, 0x7f04032c, 0x7f04032d,
		0x7f04032e, 0x7f04032f, 0x7f040330, 0x7f040331,
		0x7f040332, 0x7f040333, 0x7f040334
	};
	public static final int constant014 = 11;

	public static final int[] ButtonBarLayout = {
		0x7f04005d
	};
	public static final int constant015 = 16;

	public static final int[] CheckedTextView = {
		0x01010108, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae
	};
	public static final int constant016 = 11;

	public static final int[] CompoundButton = {
		0x01010107, 0x7f04008f, 0x7f040096, 0x7f040097
	};
	public static final int constant017 = 4;

	/**
	 * Its eight ids all begin with 0x7f04, so no 0x0101 id comes first as in most mixed arrays.
	 */
	public static final int[] DrawerArrowToggle = {
		0x7f040067, 0x7f040068, 0x7f04007c, 0x7f0400c0,
		0x7f04011f, 0x7f040159, 0x7f040288, 0x7f0402eb
	};
	public static final int constant018 = 6;

	/**
	 * Has nine entries. Its index 0, 0x010100af, is also index 0 of Toolbar. Its index 5,
	 * 0x7f040113, is index 11 in ActionBar.
	 */
	public static final int[] LinearLayoutCompat = {
		0x010100af, 0x010100c4, 0x01010126, 0x01010127,
		0x01010128, 0x7f040113, 0x7f040115, 0x7f0401e6,
		0x7f040275
	};
	public static final int constant019 = 1;

	public static final int[] LinearLayoutCompat_Layout = {
		0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
	};
	public static final int constant020 = 7;

	public static final int[] ListPopupWindow = {
		0x010102ac, 0x010102ad
	};
	public static final int constant021 = 4;

	/**
	 * Five of these six ids are also in MenuItem, where they move from indices 0 to 4 here to 1,
	 * 2, 4, 5 and 6. The last id, 0x010101e0, is only here, since MenuItem skips from 0x010101df
	 * to 0x010101e1.
	 */
	public static final int[] MenuGroup = {
		0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
		0x010101df, 0x010101e0
	};
	public static final int constant022 = 0;

	/**
	 * Has 23 entries: 13 ids starting 0x0101 at indices 0 to 12, then 10 ids starting 0x7f04 at 13
	 * to 22.
	 */
	public static final int[] MenuItem = {
		0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
		0x01010194, 0x010101de, 0x010101df, 0x010101e1,
		0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
		0x0101026f, 0x7f04000f, 0x7f040023, 0x7f040024,
		0x7f04005f, 0x7f0400db, 0x7f04016a, 0x7f04016b,
		0x7f04021e, 0x7f040274, 0x7f040305
	};
	public static final int constant023 = 1;

	/**
	 * Its first id, 0x010100ae, is at index 1 of AppCompatTheme.
	 */
	public static final int[] MenuView = {
		0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
		0x0101012f, 0x01010130, 0x01010131, 0x7f040240,
		0x7f04029e
	};
	public static final int constant024 = 17;

	/**
	 * 0x01010176 at index 0 here is at index 1 of Spinner.
	 */
	public static final int[] PopupWindow = {
		0x01010176, 0x010102c9, 0x7f040226
	};
	public static final int constant025 = 28;

	public static final int[] PopupWindowBackgroundState = {
		0x7f04029c
	};
	public static final int constant026 = 2;

	public static final int[] RecycleListView = {
		0x7f040228, 0x7f04022b
	};
	public static final int constant027 = 6;

	/**
	 * Has 17 entries, indices 0 to 16. Its index 0, 0x010100da, is index 1 of View.
	 */
	public static final int[] SearchView = {
		0x010100da, 0x0101011f, 0x01010220, 0x01010264,
		0x7f0400bb, 0x7f0400d2, 0x7f040104, 0x7f04015a,
		0x7f04016e, 0x7f040182, 0x7f040248, 0x7f040249,
		0x7f040268, 0x7f040269, 0x7f04029f, 0x7f0402a4,
		0x7f040323
	};
	public static final int constant028 = 21;

	/**
	 * Its last id, at index 4, is also index 22 of ActionBar and index 17 of Toolbar.
	 */
	public static final int[] Spinner = {
		0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
		0x7f04023e
	};
	public static final int constant029 = 2;

	/**
	 * Its index 2, 0x01010142, is index 0 of AppCompatSeekBar.
	 */
	public static final int[] SwitchCompat = {
		0x01010124, 0x01010125, 0x01010142, 0x7f040278,
		0x7f04028f, 0x7f0402a8, 0x7f0402a9, 0x7f0402ab,
		0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f04030d,
		0x7f04030e, 0x7f04030f
	};
	public static final int constant030 = 7;

	/**
	 * Twelve ids starting 0x0101 fill indices 0 to 11, and four 0x7f04 ids fill 12 to 15.
	 */
	public static final int[] TextAppearance = {
		0x01010095, 0x01010096, 0x01010097, 0x01010098,
		0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
		0x01010163, 0x01010164, 0x010103ac, 0x01010585,
		0x7f04014d, 0x7f040156, 0x7f0402d0, 0x7f0402e1
	};
	public static final int constant031 = 0;

	/**
	 * With 30 entries, this is the second longest array. A value of 29, as in constant091, is in
	 * range only here and in AppCompatTheme.
	 */
	public static final int[] Toolbar = {
		0x010100af, 0x01010140, 0x7f040090, 0x7f0400bd,
		0x7f0400be, 0x7f0400dc, 0x7f0400dd, 0x7f0400de,
		0x7f0400df, 0x7f0400e0, 0x7f0400e1, 0x7f0401d8,
		0x7f0401d9, 0x7f0401db, 0x7f0401e8, 0x7f040219,
		0x7f04021a, 0x7f04023e, 0x7f0402a0, 0x7f0402a1,
		0x7f0402a2, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7,
		0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb,
		0x7f0402fc, 0x7f0402fd
	};
	public static final int constant032 = 5;

	/**
	 * 0x01010000 is the lowest id in any array here, so it is first wherever it appears.
	 */
	public static final int[] View = {
		0x01010000, 0x010100da, 0x7f040229, 0x7f04022a,
		0x7f0402ea
	};
	public static final int constant033 = 4;

	public static final int[] ViewBackgroundHelper = {
		0x010100d4, 0x7f040079, 0x7f04007a
	};
	public static final int constant034 = 0;

	public static final int[] ViewStubCompat = {
		0x010100d0, 0x010100f2, 0x010100f3
	};
	public static final int constant035 = 13;

	/**
	 * Only constants follow from here. None is negative, and the largest, 126, still fits inside
	 * AppCompatTheme.
	 */
	public static final int constant036 = 4;

	public static final int constant037 = 3;

	public static final int constant038 = 13;

	public static final int constant039 = 3;

	public static final int constant040 = 10;

	public static final int constant041 = 5;

	public static final int constant042 = 11;

	public static final int constant043 = 5;

	public static final int constant044 = 14;

	public static final int constant045 = 17;

	public static final int constant046 = 5;

	public static final int constant047 = 15;

	public static final int constant048 = 0;

	/**
	 * 22 fits ActionBar, MenuItem, AppCompatTheme and Toolbar. It does not fit AppCompatTextView,
	 * whose last index is 21.
	 */
	public static final int constant049 = 22;

	/**
	 * Like every value from 116 to 126, 121 is in range only for AppCompatTheme.
	 */
	public static final int constant050 = 121;

	public static final int constant051 = 10;

	public static final int constant052 = 6;

	public static final int constant053 = 19;

	public static final int constant054 = 4;

	public static final int constant055 = 1;

	public static final int constant056 = 12;

	public static final int constant057 = 0;

	public static final int constant058 = 5;

	public static final int constant059 = 13;

	/**
	 * 117 falls in the same 116 to 126 band, which only AppCompatTheme can hold.
	 */
	public static final int constant060 = 117;

	public static final int constant061 = 4;

	public static final int constant062 = 6;

	public static final int constant063 = 124;

	public static final int constant064 = 7;

	public static final int constant065 = 6;

	public static final int constant066 = 19;

	public static final int constant067 = 12;

	public static final int constant068 = 2;

	public static final int constant069 = 3;

	public static final int constant070 = 1;

	public static final int constant071 = 22;

	public static final int constant072 = 1;

	public static final int constant073 = 0;

	public static final int constant074 = 1;

	public static final int constant075 = 2;

	public static final int constant076 = 1;

	public static final int constant077 = 5;

	public static final int constant078 = 20;

	public static final int constant079 = 14;

	public static final int constant080 = 2;

	public static final int constant081 = 1;

	public static final int constant082 = 4;

	public static final int constant083 = 1;

	public static final int constant084 = 0;

	public static final int constant085 = 20;

	public static final int constant086 = 18;

	public static final int constant087 = 8;

	public static final int constant088 = 5;

	public static final int constant089 = 27;

	public static final int constant090 = 23;

	public static final int constant091 = 29;

	public static final int constant092 = 7;

	public static final int constant093 = 2;

	public static final int constant094 = 2;

	public static final int constant095 = 17;

	public static final int constant096 = 16;

	public static final int constant097 = 0;

	public static final int constant098 = 27;

	public static final int constant099 = 6;

	public static final int constant100 = 7;

	public static final int constant101 = 15;

	public static final int constant102 = 122;

	public static final int constant103 = 1;

	public static final int constant104 = 9;

	public static final int constant105 = 2;

	public static final int constant106 = 2;

	public static final int constant107 = 10;

	public static final int constant108 = 6;

	public static final int constant109 = 8;

	public static final int constant110 = 2;

	/**
	 * 24 is in range for only three arrays: ActionBar, AppCompatTheme and Toolbar. MenuItem ends
	 * at 22.
	 */
	public static final int constant111 = 24;

	public static final int constant112 = 0;

	public static final int constant113 = 2;

	public static final int constant114 = 7;

	public static final int constant115 = 0;

	public static final int constant116 = 4;

	public static final int constant117 = 10;

	public static final int constant118 = 7;

	public static final int constant119 = 4;

	public static final int constant120 = 3;

	/**
	 * 28 is the last valid index of ActionBar and also fits Toolbar and AppCompatTheme. One more,
	 * 29, no longer fits ActionBar.
	 */
	public static final int constant121 = 28;

	public static final int constant122 = 0;

	public static final int constant123 = 1;

	public static final int constant124 = 2;

	public static final int constant125 = 8;

	public static final int constant126 = 118;

	public static final int constant127 = 3;

	public static final int constant128 = 1;

	public static final int constant129 = 0;

	public static final int constant130 = 0;

	public static final int constant131 = 18;

	public static final int constant132 = 3;

	public static final int constant133 = 14;

	public static final int constant134 = 11;

	public static final int constant135 = 15;

	public static final int constant136 = 19;

	public static final int constant137 = 3;

	public static final int constant138 = 3;

	public static final int constant139 = 4;

	public static final int constant140 = 1;

	public static final int constant141 = 3;

	public static final int constant142 = 12;

	public static final int constant143 = 2;

	public static final int constant144 = 11;

	public static final int constant145 = 7;

	public static final int constant146 = 125;

	public static final int constant147 = 14;

	public static final int constant148 = 1;

	public static final int constant149 = 0;

	public static final int constant150 = 5;

	public static final int constant151 = 2;

	public static final int constant152 = 2;

	public static final int constant153 = 0;

	public static final int constant154 = 15;

	public static final int constant155 = 1;

	public static final int constant156 = 10;

	public static final int constant157 = 3;

	public static final int constant158 = 2;

	public static final int constant159 = 18;

	public static final int constant160 = 0;

	public static final int constant161 = 15;

	public static final int constant162 = 5;

	public static final int constant163 = 0;

	public static final int constant164 = 119;

	public static final int constant165 = 4;

	public static final int constant166 = 3;

	public static final int constant167 = 8;

	/**
	 * 126 is exactly the last index of AppCompatTheme. A value one higher would be past the end of
	 * every array here.
	 */
	public static final int constant168 = 126;

	public static final int constant169 = 0;

	public static final int constant170 = 13;

	public static final int constant171 = 2;

	public static final int constant172 = 21;

	public static final int constant173 = 1;

	public static final int constant174 = 4;

	public static final int constant175 = 22;

	public static final int constant176 = 15;

	public static final int constant177 = 0;

	public static final int constant178 = 12;

	public static final int constant179 = 8;

	public static final int constant180 = 14;

	public static final int constant181 = 25;

	public static final int constant182 = 2;

	public static final int constant183 = 26;

	public static final int constant184 = 3;

	public static final int constant185 = 16;

	public static final int constant186 = 0;

	public static final int constant187 = 9;

	public static final int constant188 = 1;

	public static final int constant189 = 0;

	public static final int constant190 = 1;

	public static final int constant191 = 2;

	public static final int constant192 = 25;

	public static final int constant193 = 3;

	/**
	 * 86 is the only value here between 30 and 115. Like any value above 29, it fits only
	 * AppCompatTheme.
	 */
	public static final int constant194 = 86;

	public static final int constant195 = 0;

	public static final int constant196 = 9;

	public static final int constant197 = 13;

	public static final int constant198 = 26;

	public static final int constant199 = 0;

	public static final int constant200 = 120;

	public static final int constant201 = 5;

	public static final int constant202 = 1;

	public static final int constant203 = 3;

	public static final int constant204 = 3;

	public static final int constant205 = 3;

	/**
	 * 12 is in range for eight arrays, those with at least 13 entries: ActionBar,
	 * AppCompatTextView, AppCompatTheme, MenuItem, SearchView, SwitchCompat, TextAppearance and
	 * Toolbar.
	 */
	public static final int constant206 = 12;
}
