/*
 * Holds only data: every field is an int array built once when the class is initialised, so each
 * reader of a field gets the same array object. There are no methods, no other state and no call
 * order to respect; code reads the fields directly. In every non-empty array the ids run in
 * strictly ascending numeric order with no repeats, and all values are positive as signed ints, so
 * numeric comparison and Arrays.binarySearch agree on that order. Many fields are zero-length
 * arrays, and a few hold equal contents in separate array objects.
 */
package app.styles;

// Attribute id arrays passed when obtaining styled attributes.
public final class StyleableAttrs {

	/**
	 * The final modifier fixes only which array the field refers to; the elements stay writable
	 * and are shared by every reader of the field. An id's index is simply its position: 0 for
	 * 0x7f0401f6 and 1 for 0x7f0401fc.
	 */
	public static final int[] attrIds1 = new int[] {
		0x7f0401f6, 0x7f0401fc
	};

	/**
	 * Zero-length array: a loop over it runs no iterations, and reading index 0 throws
	 * ArrayIndexOutOfBoundsException. Each empty field is its own object from its own new
	 * expression, so two of them are never == even though Arrays.equals reports them equal.
	 */
	public static final int[] attrIds2 = new int[] {
	};

	/**
	 * Its single id 0x010100b3 is also the first element of attrIds48 and attrIds81, but the
	 * arrays are independent, so changing one leaves the others as they are.
	 */
	public static final int[] attrIds3 = new int[] {
		0x010100b3
	};

	public static final int[] attrIds4 = new int[] {
		0x0101013f
	};

	public static final int[] attrIds5 = new int[] {
	};

	/**
	 * Six ids in ascending order: Arrays.binarySearch(attrIds6, 0x7f0401d6) returns 3, and an
	 * absent id gives a negative insertion point. Both results hold only while the order is kept.
	 */
	public static final int[] attrIds6 = new int[] {
		0x7f040049, 0x7f040050, 0x7f0400cf, 0x7f0401d6, 0x7f040381, 0x7f0403e5
	};

	public static final int[] attrIds7 = new int[] {
		0x7f04018e, 0x7f0401fd
	};

	public static final int[] attrIds8 = new int[] {
	};

	/**
	 * Same six values as attrIds136 but a separate array, so attrIds9 == attrIds136 is false while
	 * Arrays.equals(attrIds9, attrIds136) is true.
	 */
	public static final int[] attrIds9 = new int[] {
		0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
	};

	public static final int[] attrIds10 = new int[] {
		0x010100d0, 0x01010199
	};

	public static final int[] attrIds11 = new int[] {
		0x01010199, 0x01010449, 0x0101044a, 0x0101044b
	};

	public static final int[] attrIds12 = new int[] {
	};

	public static final int[] attrIds13 = new int[] {
		0x7f040372, 0x7f040373, 0x7f040375, 0x7f040376
	};

	public static final int[] attrIds14 = new int[] {
		0x7f040262, 0x7f040263
	};

	/**
	 * The smaller value 0x01010119 comes before the three 0x7f04 ids purely by numeric order. A
	 * new id has to go where its value falls, which moves every later index up by one.
	 */
	public static final int[] attrIds15 = new int[] {
		0x01010119, 0x7f040369, 0x7f0403d9, 0x7f0403da
	};

	public static final int[] attrIds16 = new int[] {
		0x01010142, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7
	};

	public static final int[] attrIds17 = new int[] {
		0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
	};

	public static final int[] attrIds18 = new int[] {
	};

	public static final int[] attrIds19 = new int[] {
	};

	/**
	 * Thirteen consecutive ids from 0x7f04003a minus 8 up to 0x7f04003e, with no gaps, so an id's
	 * index equals its offset from the first. For example, 0x7f04003a minus 0x7f040032 is 8, and
	 * it sits at index 8.
	 */
	public static final int[] attrIds20 = new int[] {
		0x7f040032, 0x7f040033, 0x7f040034, 0x7f040035, 0x7f040036, 0x7f040037, 0x7f040038, 0x7f040039, 0x7f04003a, 0x7f04003b,
		0x7f04003c, 0x7f04003d, 0x7f04003e
	};

	public static final int[] attrIds21 = new int[] {
		0x7f04004a, 0x7f040054, 0x7f040056, 0x7f0401e6, 0x7f0402b7, 0x7f0402dc, 0x7f040418
	};

	public static final int[] attrIds22 = new int[] {
	};

	public static final int[] attrIds23 = new int[] {
	};

	public static final int[] attrIds24 = new int[] {
	};

	public static final int[] attrIds25 = new int[] {
	};

	public static final int[] attrIds26 = new int[] {
	};

	public static final int[] attrIds27 = new int[] {
		0x7f040027
	};

	public static final int[] attrIds28 = new int[] {
		0x7f040318, 0x7f040345
	};

	public static final int[] attrIds29 = new int[] {
	};

	public static final int[] attrIds30 = new int[] {
	};

	public static final int[] attrIds31 = new int[] {
		0x7f040091, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f04033e, 0x7f04035d, 0x7f04035e
	};

	public static final int[] attrIds32 = new int[] {
		0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be
	};

	public static final int[] attrIds33 = new int[] {
		0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5, 0x7f0400b6, 0x7f0400b7
	};

	public static final int[] attrIds34 = new int[] {
	};

	/**
	 * Fourteen consecutive ids, 0x7f040117 through 0x7f040124. The difference 0x124 minus 0x117 is
	 * 13, the last index, which confirms there is no gap.
	 */
	public static final int[] attrIds35 = new int[] {
		0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b, 0x7f04011c, 0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040120,
		0x7f040121, 0x7f040122, 0x7f040123, 0x7f040124
	};

	public static final int[] attrIds36 = new int[] {
		0x7f0401f8, 0x7f0401fa, 0x7f0401fb
	};

	public static final int[] attrIds37 = new int[] {
		0x7f0400c4, 0x7f0400c7
	};

	public static final int[] attrIds38 = new int[] {
		0x7f0400c5, 0x7f0402af, 0x7f04033f
	};

	public static final int[] attrIds39 = new int[] {
	};

	public static final int[] attrIds40 = new int[] {
		0x7f04022a, 0x7f04022b
	};

	public static final int[] attrIds41 = new int[] {
		0x010101a5, 0x0101031f, 0x7f040028
	};

	public static final int[] attrIds42 = new int[] {
		0x01010107, 0x7f04007d, 0x7f040084, 0x7f040085
	};

	public static final int[] attrIds43 = new int[] {
	};

	/**
	 * Ninety ids in nine rows of ten. The first fourteen lie in the 0x0101 range and the rest in
	 * the 0x7f04 range. The 0x7f04 part has gaps, such as the missing 0x7f0401b5 and 0x7f040256,
	 * so past a gap an offset no longer equals an index difference. Most of the run from
	 * 0x7f04022c to 0x7f04025e reappears in attrIds79 as a separate array.
	 */
	public static final int[] attrIds44 = new int[] {
		0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x0101011f, 0x01010120, 0x0101013f,
		0x01010140, 0x010103b3, 0x010103b4, 0x01010440, 0x7f040058, 0x7f040059, 0x7f04005a, 0x7f04008e, 0x7f0400ee, 0x7f0400f1,
		0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1,
		0x7f0401b2, 0x7f0401b3, 0x7f0401b4, 0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9, 0x7f0401ba, 0x7f040224, 0x7f04022c,
		0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236,
		0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240,
		0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a,
		0x7f04024b, 0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f04024f, 0x7f040250, 0x7f040251, 0x7f040252, 0x7f040253, 0x7f040254,
		0x7f040255, 0x7f040257, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f040261
	};

	public static final int[] attrIds45 = new int[] {
		0x7f0400f3, 0x7f04030a
	};

	public static final int[] attrIds46 = new int[] {
	};

	public static final int[] attrIds47 = new int[] {
		0x7f04021e, 0x7f040377
	};

	/**
	 * Seven ids. 0x7f040227 to 0x7f040229 are contiguous at indices 1 to 3, and then the list
	 * jumps to 0x7f040256, so only that first run can be indexed by offset.
	 */
	public static final int[] attrIds48 = new int[] {
		0x010100b3, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f040256, 0x7f04025f, 0x7f040260
	};

	/**
	 * Thirty-two consecutive ids: the span from 0x7f040125 to 0x7f040144 is 0x1f, and 0x1f plus
	 * one equals the count. For example, 0x7f040130 sits at index 0x130 minus 0x125, which is 11.
	 */
	public static final int[] attrIds49 = new int[] {
		0x7f040125, 0x7f040126, 0x7f040127, 0x7f040128, 0x7f040129, 0x7f04012a, 0x7f04012b, 0x7f04012c, 0x7f04012d, 0x7f04012e,
		0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040132, 0x7f040133, 0x7f040134, 0x7f040135, 0x7f040136, 0x7f040137, 0x7f040138,
		0x7f040139, 0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013d, 0x7f04013e, 0x7f04013f, 0x7f040140, 0x7f040141, 0x7f040142,
		0x7f040143, 0x7f040144
	};

	public static final int[] attrIds50 = new int[] {
	};

	public static final int[] attrIds51 = new int[] {
	};

	public static final int[] attrIds52 = new int[] {
		0x7f0400d2, 0x7f04017a, 0x7f040198, 0x7f0401dd, 0x7f04034a, 0x7f04034e
	};

	public static final int[] attrIds53 = new int[] {
		0x7f04005b, 0x7f04005c
	};

	public static final int[] attrIds54 = new int[] {
	};

	/**
	 * Holds only 0x7f04005b, which is also index 0 of attrIds53. Index 0 is the only valid index
	 * here.
	 */
	public static final int[] attrIds55 = new int[] {
		0x7f04005b
	};

	public static final int[] attrIds56 = new int[] {
		0x7f040215, 0x7f040268
	};

	public static final int[] attrIds57 = new int[] {
		0x7f0401bc
	};

	public static final int[] attrIds58 = new int[] {
		0x7f0401c6
	};

	public static final int[] attrIds59 = new int[] {
		0x7f0401be, 0x7f0401bf, 0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4
	};

	public static final int[] attrIds60 = new int[] {
	};

	public static final int[] attrIds61 = new int[] {
		0x7f0401c7
	};

	public static final int[] attrIds62 = new int[] {
		0x01010109, 0x01010200, 0x7f0401ca
	};

	public static final int[] attrIds63 = new int[] {
		0x01010003, 0x010100d0, 0x010100d1
	};

	public static final int[] attrIds64 = new int[] {
		0x01010003, 0x010100d1
	};

	public static final int[] attrIds65 = new int[] {
		0x7f0401d0, 0x7f040203
	};

	public static final int[] attrIds66 = new int[] {
		0x7f0401cc, 0x7f04027b
	};

	public static final int[] attrIds67 = new int[] {
	};

	public static final int[] attrIds68 = new int[] {
		0x010101a5, 0x01010514
	};

	public static final int[] attrIds69 = new int[] {
	};

	public static final int[] attrIds70 = new int[] {
		0x7f0402e7, 0x7f0402e9, 0x7f0402ea
	};

	/**
	 * This zero-length field starts a run of eight empty arrays through attrIds78. Each has length
	 * 0 and is a distinct object.
	 */
	public static final int[] attrIds71 = new int[] {
	};

	public static final int[] attrIds72 = new int[] {
	};

	public static final int[] attrIds73 = new int[] {
	};

	public static final int[] attrIds74 = new int[] {
	};

	public static final int[] attrIds75 = new int[] {
	};

	public static final int[] attrIds76 = new int[] {
	};

	public static final int[] attrIds77 = new int[] {
	};

	public static final int[] attrIds78 = new int[] {
	};

	/**
	 * Sixty-seven ids, six rows of ten plus seven. 0x7f04022c sits at index 14, and the run is
	 * contiguous up to 0x7f04024a at index 44. Unlike attrIds44, this array omits 0x7f04024b, so
	 * 0x7f04024c lands at index 45, which is 31 positions after 0x7f04022c here but 32 in
	 * attrIds44.
	 */
	public static final int[] attrIds79 = new int[] {
		0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f040058,
		0x7f040059, 0x7f04005a, 0x7f04008e, 0x7f0400f1, 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230, 0x7f040231,
		0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b,
		0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245,
		0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f04024f, 0x7f040250,
		0x7f040251, 0x7f040252, 0x7f040253, 0x7f040254, 0x7f040255, 0x7f040257, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b,
		0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f0402b8, 0x7f0402bc, 0x7f0402bf, 0x7f0402c3
	};

	public static final int[] attrIds80 = new int[] {
	};

	public static final int[] attrIds81 = new int[] {
		0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
	};

	public static final int[] attrIds82 = new int[] {
		0x7f0401f4, 0x7f0401f9
	};

	public static final int[] attrIds83 = new int[] {
		0x010102ac, 0x010102ad
	};

	public static final int[] attrIds84 = new int[] {
		0x7f0400ad, 0x7f0401f1, 0x7f0401f2
	};

	/**
	 * Sixteen consecutive ids, 0x7f04027e through 0x7f04028d. attrIds116 continues with
	 * 0x7f04028e, but the two are separate arrays and each one's indices start again at 0.
	 */
	public static final int[] attrIds85 = new int[] {
		0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287,
		0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d
	};

	public static final int[] attrIds86 = new int[] {
		0x7f04004b, 0x7f04004c, 0x7f04004d, 0x7f04004e
	};

	public static final int[] attrIds87 = new int[] {
		0x7f040298, 0x7f040299, 0x7f04029a, 0x7f04029b, 0x7f04029c
	};

	public static final int[] attrIds88 = new int[] {
		0x01010220
	};

	public static final int[] attrIds89 = new int[] {
	};

	public static final int[] attrIds90 = new int[] {
		0x7f040090, 0x7f04033e, 0x7f04035e
	};

	public static final int[] attrIds91 = new int[] {
	};

	public static final int[] attrIds92 = new int[] {
	};

	public static final int[] attrIds93 = new int[] {
	};

	/**
	 * Same two values as attrIds95, held in distinct array objects, so an identity check between
	 * them is false and editing one does not change the other.
	 */
	public static final int[] attrIds94 = new int[] {
		0x7f040084, 0x7f040416
	};

	public static final int[] attrIds95 = new int[] {
		0x7f040084, 0x7f040416
	};

	/**
	 * Eleven consecutive ids, 0x7f040324 to 0x7f04032e, at indices 0 to 10.
	 */
	public static final int[] attrIds96 = new int[] {
		0x7f040324, 0x7f040325, 0x7f040326, 0x7f040327, 0x7f040328, 0x7f040329, 0x7f04032a, 0x7f04032b, 0x7f04032c, 0x7f04032d,
		0x7f04032e
	};

	public static final int[] attrIds97 = new int[] {
		0x7f040340, 0x7f040343
	};

	/**
	 * Differs from attrIds99 only in its first element. Both arrays end with 0x0101057f and
	 * 0x7f040267 at indices 1 and 2.
	 */
	public static final int[] attrIds98 = new int[] {
		0x010104b6, 0x0101057f, 0x7f040267
	};

	public static final int[] attrIds99 = new int[] {
		0x01010034, 0x0101057f, 0x7f040267
	};

	public static final int[] attrIds100 = new int[] {
		0x7f0400c6, 0x7f04021d
	};

	public static final int[] attrIds101 = new int[] {
		0x7f0402d6
	};

	public static final int[] attrIds102 = new int[] {
		0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
	};

	public static final int[] attrIds103 = new int[] {
	};

	public static final int[] attrIds104 = new int[] {
	};

	public static final int[] attrIds105 = new int[] {
		0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9
	};

	public static final int[] attrIds106 = new int[] {
		0x7f04002c, 0x7f040169, 0x7f0402cc, 0x7f0402ce, 0x7f0402f5, 0x7f0403fb
	};

	public static final int[] attrIds107 = new int[] {
		0x7f0402df, 0x7f0402e2
	};

	public static final int[] attrIds108 = new int[] {
		0x7f04002f, 0x7f040146, 0x7f040224, 0x7f0402ca, 0x7f0402cd, 0x7f04034b
	};

	public static final int[] attrIds109 = new int[] {
		0x7f040156, 0x7f040225
	};

	public static final int[] attrIds110 = new int[] {
		0x7f0403a6, 0x7f0403a7, 0x7f0403a8
	};

	public static final int[] attrIds111 = new int[] {
	};

	public static final int[] attrIds112 = new int[] {
		0x7f0400c3, 0x7f0403a5
	};

	public static final int[] attrIds113 = new int[] {
	};

	public static final int[] attrIds114 = new int[] {
		0x01010176, 0x010102c9, 0x7f0402e4
	};

	public static final int[] attrIds115 = new int[] {
		0x7f040371
	};

	/**
	 * Ten consecutive ids, 0x7f04028e to 0x7f040297. The difference 0x297 minus 0x28e is 9, the
	 * last index.
	 */
	public static final int[] attrIds116 = new int[] {
		0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293, 0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297
	};

	public static final int[] attrIds117 = new int[] {
		0x010100dc, 0x0101031f, 0x7f04024b, 0x7f0402cd, 0x7f04041a
	};

	public static final int[] attrIds118 = new int[] {
		0x7f0402af
	};

	public static final int[] attrIds119 = new int[] {
		0x7f0402c1, 0x7f040417
	};

	public static final int[] attrIds120 = new int[] {
		0x7f0402e6, 0x7f0402ec
	};

	public static final int[] attrIds121 = new int[] {
	};

	public static final int[] attrIds122 = new int[] {
		0x7f040403
	};

	public static final int[] attrIds123 = new int[] {
		0x7f0401cd, 0x7f040305, 0x7f040306, 0x7f04032f, 0x7f0403e6
	};

	public static final int[] attrIds124 = new int[] {
		0x7f0401fe
	};

	public static final int[] attrIds125 = new int[] {
		0x7f040062
	};

	public static final int[] attrIds126 = new int[] {
	};

	/**
	 * Thirteen consecutive ids from 0x7f04034f to 0x7f04035b, so 0x7f040355 sits at index 6.
	 */
	public static final int[] attrIds127 = new int[] {
		0x7f04034f, 0x7f040350, 0x7f040351, 0x7f040352, 0x7f040353, 0x7f040354, 0x7f040355, 0x7f040356, 0x7f040357, 0x7f040358,
		0x7f040359, 0x7f04035a, 0x7f04035b
	};

	/**
	 * Ten ids spanning 0x7f040106 to 0x7f040110 with 0x7f04010b absent. Ids up to 0x7f04010a sit
	 * at their offset from the first. After the gap, 0x7f04010c, at offset 6, sits at index 5.
	 */
	public static final int[] attrIds128 = new int[] {
		0x7f040106, 0x7f040107, 0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010c, 0x7f04010d, 0x7f04010e, 0x7f04010f, 0x7f040110
	};

	public static final int[] attrIds129 = new int[] {
	};

	public static final int[] attrIds130 = new int[] {
		0x7f040081, 0x7f0400e8, 0x7f040333
	};

	public static final int[] attrIds131 = new int[] {
	};

	public static final int[] attrIds132 = new int[] {
		0x7f040361, 0x7f040362, 0x7f040363
	};

	public static final int[] attrIds133 = new int[] {
	};

	public static final int[] attrIds134 = new int[] {
		0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f04030d
	};

	public static final int[] attrIds135 = new int[] {
		0x010100d0, 0x7f0400f2
	};

	public static final int[] attrIds136 = new int[] {
		0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
	};

	public static final int[] attrIds137 = new int[] {
		0x01010199
	};

	public static final int[] attrIds138 = new int[] {
		0x7f040159
	};

	public static final int[] attrIds139 = new int[] {
	};

	public static final int[] attrIds140 = new int[] {
	};

	public static final int[] attrIds141 = new int[] {
		0x7f040416
	};

	public static final int[] attrIds142 = new int[] {
		0x01010002, 0x010100f2, 0x0101014f
	};

	/**
	 * Twenty-six ids from 0x7f04038a to 0x7f0403a4 with 0x7f0403a1 absent. 0x7f0403a0 is at index
	 * 22, while 0x7f0403a2, at offset 24, is at index 23.
	 */
	public static final int[] attrIds143 = new int[] {
		0x7f04038a, 0x7f04038b, 0x7f04038c, 0x7f04038d, 0x7f04038e, 0x7f04038f, 0x7f040390, 0x7f040391, 0x7f040392, 0x7f040393,
		0x7f040394, 0x7f040395, 0x7f040396, 0x7f040397, 0x7f040398, 0x7f040399, 0x7f04039a, 0x7f04039b, 0x7f04039c, 0x7f04039d,
		0x7f04039e, 0x7f04039f, 0x7f0403a0, 0x7f0403a2, 0x7f0403a3, 0x7f0403a4
	};

	public static final int[] attrIds144 = new int[] {
	};

	public static final int[] attrIds145 = new int[] {
		0x7f0403c3
	};

	public static final int[] attrIds146 = new int[] {
	};

	public static final int[] attrIds147 = new int[] {
		0x01010034, 0x7f040184, 0x7f040185
	};

	public static final int[] attrIds148 = new int[] {
		0x7f040031, 0x7f0400ae, 0x7f040165
	};

	public static final int[] attrIds149 = new int[] {
	};

	/**
	 * Seven ids: six in the 0x0101 range, then 0x7f040052, which attrIds155 also holds at index 1
	 * in its own array.
	 */
	public static final int[] attrIds150 = new int[] {
		0x01010034, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f040052
	};

	/**
	 * Eleven ids: nine consecutive from 0x01010320 to 0x01010328 at indices 0 to 8, then
	 * 0x010103fa and 0x01010440 at indices 9 and 10.
	 */
	public static final int[] attrIds151 = new int[] {
		0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa,
		0x01010440
	};

	public static final int[] attrIds152 = new int[] {
	};

	public static final int[] attrIds153 = new int[] {
		0x7f0400f2, 0x7f04031f, 0x7f040320, 0x7f040321, 0x7f040322
	};

	public static final int[] attrIds154 = new int[] {
		0x01010000, 0x010100da, 0x7f0402e8, 0x7f0402eb, 0x7f0403c7
	};

	public static final int[] attrIds155 = new int[] {
		0x010100d4, 0x7f040052, 0x7f040053
	};

	public static final int[] attrIds156 = new int[] {
		0x010100c4
	};

	public static final int[] attrIds157 = new int[] {
		0x010100d0, 0x010100f2, 0x010100f3
	};

	/**
	 * Three consecutive ids ending at 0x7f040406. attrIds159 starts at the next value, yet the two
	 * arrays stay separate objects.
	 */
	public static final int[] attrIds158 = new int[] {
		0x7f040404, 0x7f040405, 0x7f040406
	};

	/**
	 * Thirteen consecutive ids, 0x7f040407 to 0x7f040413. The difference 0x413 minus 0x407 is 12,
	 * the last index, so there is no gap.
	 */
	public static final int[] attrIds159 = new int[] {
		0x7f040407, 0x7f040408, 0x7f040409, 0x7f04040a, 0x7f04040b, 0x7f04040c, 0x7f04040d, 0x7f04040e, 0x7f04040f, 0x7f040410,
		0x7f040411, 0x7f040412, 0x7f040413
	};

}
