/*
 * Pairs integer id arrays with position constants: styleableNIndexK is position K inside the array
 * styleableN, so a lookup reads styleableN[styleableNIndexK]. Each index constant's value equals
 * the number after Index in its name, and each lies inside its array's bounds; for example,
 * styleable123Index64 = 64 is the last slot of the 65-element styleable123. The int constants are
 * compile-time literals that Java copies into the classes that read them. Each array, by contrast,
 * is one mutable object built during class initialization and shared by every reader. An index
 * only means something with its own array, because one id can sit at different positions in
 * different arrays.
 */
package app.resources;

/**
 * Styleable attribute id arrays; each styleableNIndexK constant is the position of an attribute
 * within the array styleableN.
 */
public final class ResourceIds {
    /**
     * Position 2 of styleable26 holds 16842904, and positions 0 and 1 hold 16842804 and 16842901,
     * so the index counts array slots from zero rather than id values. Constants for one array are
     * scattered through the class in no fixed order, and that order has no effect on their values.
     */
    public static final int styleable26Index2 = 2;
    /**
     * styleable29 has two elements, so index 0 reads 2130968867 and index 1 reads 2130968870; any
     * index of 2 or more would throw ArrayIndexOutOfBoundsException.
     */
    public static final int styleable29Index0 = 0;
    /**
     * styleable66 holds four consecutive ids, 2130968679 to 2130968682, so here position and
     * offset agree (index 0 gives 2130968679, index 3 gives 2130968682); that only works because
     * this array has no gaps.
     */
    public static final int styleable66Index0 = 0;
    /**
     * styleable73Index0 reads 16843237, the only lower-range value in styleable73; its other
     * eleven elements all start at 2130968762 or above.
     */
    public static final int styleable73Index0 = 0;
    /**
     * Index 3 of styleable120 is 2130969816, not 2130969814, because the array skips 2130969812
     * and 2130969813 after its first element 2130969811; use the constant rather than working out
     * a position from an id.
     */
    public static final int styleable120Index3 = 3;
    /**
     * Index 12 of styleable123 gives 2130968727: positions 0 to 4 hold the five lower-range
     * values, and from position 5 the array runs 2130968720, 2130968721 and onward.
     */
    public static final int styleable123Index12 = 12;
    /**
     * styleable124Index0 reads 16842804, which is also the first element of styleable17,
     * styleable26, styleable79 and styleable126, so the same id is reached through several arrays,
     * each with its own index.
     */
    public static final int styleable124Index0 = 0;
    /**
     * styleable26Index3 reads 16842923, the fourth of the seven lower-range values that open
     * styleable26.
     */
    public static final int styleable26Index3 = 3;
    public static final int styleable29Index1 = 1;
    public static final int styleable66Index1 = 1;
    public static final int styleable73Index1 = 1;
    public static final int styleable120Index4 = 4;
    public static final int styleable123Index13 = 13;
    /**
     * styleable124Index1 reads 2130969099, the first upper-range element of the three-element
     * styleable124.
     */
    public static final int styleable124Index1 = 1;
    public static final int styleable26Index4 = 4;
    public static final int styleable66Index2 = 2;
    public static final int styleable73Index2 = 2;
    public static final int styleable120Index5 = 5;
    public static final int styleable123Index14 = 14;
    public static final int styleable124Index2 = 2;
    public static final int styleable26Index5 = 5;
    public static final int styleable30Index0 = 0;
    public static final int styleable66Index3 = 3;
    public static final int styleable73Index3 = 3;
    public static final int styleable120Index6 = 6;
    public static final int styleable123Index15 = 15;
    /**
     * styleable19 holds twelve ids, all from the upper range, and its constants Index0 to Index11
     * cover every slot; Index0 reads 2130968677.
     */
    public static final int styleable19Index0 = 0;
    /**
     * Index 6 reads the last lower-range value of styleable26, 16843237; from index 7 the array
     * switches to values starting at 2130968828, so in styleable26 the lower-range ids come first.
     */
    public static final int styleable26Index6 = 6;
    /**
     * styleable30Index1 reads 2130969480, the same value that is the only element of styleable100,
     * where it sits at index 0.
     */
    public static final int styleable30Index1 = 1;
    public static final int styleable73Index4 = 4;
    public static final int styleable120Index7 = 7;
    /**
     * Index 16 of styleable123 reads 2130969007, where the array jumps from 2130968730 at position
     * 15, so a neighbouring position does not imply a neighbouring id.
     */
    public static final int styleable123Index16 = 16;
    public static final int styleable19Index1 = 1;
    public static final int styleable26Index7 = 7;
    public static final int styleable30Index2 = 2;
    public static final int styleable73Index5 = 5;
    /**
     * styleable105 has the single element 2130968706, so 0 is its only valid index.
     */
    public static final int styleable105Index0 = 0;
    public static final int styleable120Index8 = 8;
    public static final int styleable123Index17 = 17;
    public static final int styleable19Index2 = 2;
    public static final int styleable26Index8 = 8;
    /**
     * styleable68 is the one-element array {16843296}; the same value sits at index 2 of
     * styleable106, which shows that an index is tied to its array, not to the id.
     */
    public static final int styleable68Index0 = 0;
    public static final int styleable73Index6 = 6;
    public static final int styleable120Index9 = 9;
    public static final int styleable123Index18 = 18;
    public static final int styleable19Index3 = 3;
    public static final int styleable26Index9 = 9;
    /**
     * Index 10 of styleable73 reads 2130969788 and Index 11 reads 2130969789; that same pair sits
     * at positions 19 and 20 of styleable69 and at 9 and 10 of styleable108.
     */
    public static final int styleable73Index10 = 10;
    public static final int styleable120Index10 = 10;
    public static final int styleable123Index19 = 19;
    public static final int styleable19Index4 = 4;
    public static final int styleable26Index10 = 10;
    public static final int styleable69Index0 = 0;
    public static final int styleable73Index11 = 11;
    /**
     * styleable107Index0 reads 2130968996. Positions are not offsets from that first id: index 5
     * holds 2130969002, because the array jumps from 2130969000 straight to 2130969002.
     */
    public static final int styleable107Index0 = 0;
    public static final int styleable120Index11 = 11;
    public static final int styleable123Index20 = 20;
    public static final int styleable19Index5 = 5;
    public static final int styleable26Index11 = 11;
    public static final int styleable69Index1 = 1;
    public static final int styleable107Index1 = 1;
    public static final int styleable120Index12 = 12;
    public static final int styleable123Index21 = 21;
    public static final int styleable19Index6 = 6;
    public static final int styleable26Index12 = 12;
    public static final int styleable69Index2 = 2;
    /**
     * styleable74 and styleable76 both hold {2130968746, 2130969982}, but separate new expressions
     * create them as two array objects. So == between them is false while Arrays.equals is true,
     * and a write into one leaves the other unchanged.
     */
    public static final int styleable74Index0 = 0;
    public static final int styleable107Index2 = 2;
    public static final int styleable120Index13 = 13;
    public static final int styleable123Index22 = 22;
    public static final int styleable19Index7 = 7;
    public static final int styleable26Index13 = 13;
    public static final int styleable69Index3 = 3;
    public static final int styleable74Index1 = 1;
    public static final int styleable107Index3 = 3;
    public static final int styleable120Index14 = 14;
    public static final int styleable123Index23 = 23;
    public static final int styleable19Index8 = 8;
    public static final int styleable26Index14 = 14;
    public static final int styleable69Index4 = 4;
    public static final int styleable107Index4 = 4;
    public static final int styleable120Index15 = 15;
    public static final int styleable123Index24 = 24;
    public static final int styleable19Index9 = 9;
    public static final int styleable26Index15 = 15;
    public static final int styleable69Index5 = 5;
    public static final int styleable107Index5 = 5;
    public static final int styleable120Index16 = 16;
    public static final int styleable123Index25 = 25;
    public static final int styleable19Index10 = 10;
    public static final int styleable26Index16 = 16;
    public static final int styleable69Index6 = 6;
    /**
     * styleable76Index0 reads 2130968746, the same as styleable74Index0; keep each constant with
     * the array of its own number even where contents match, since the two arrays can diverge
     * independently.
     */
    public static final int styleable76Index0 = 0;
    public static final int styleable107Index6 = 6;
    public static final int styleable120Index17 = 17;
    public static final int styleable123Index26 = 26;
    public static final int styleable19Index11 = 11;
    public static final int styleable26Index17 = 17;
    public static final int styleable69Index7 = 7;
    public static final int styleable76Index1 = 1;
    public static final int styleable107Index7 = 7;
    public static final int styleable120Index18 = 18;
    public static final int styleable123Index27 = 27;
    public static final int styleable26Index18 = 18;
    public static final int styleable69Index8 = 8;
    public static final int styleable107Index8 = 8;
    public static final int styleable120Index19 = 19;
    public static final int styleable123Index28 = 28;
    /**
     * styleable20 has nine elements; its constants start at Index1, which reads 2130969224, while
     * position 0 holds 16843065.
     */
    public static final int styleable20Index1 = 1;
    public static final int styleable26Index19 = 19;
    public static final int styleable69Index9 = 9;
    /**
     * styleable77 is the two-element array {2130969719, 2130969722}; those two ids also appear
     * together at positions 17 and 18 of styleable23 and at 55 and 56 of styleable123.
     */
    public static final int styleable77Index0 = 0;
    public static final int styleable107Index9 = 9;
    public static final int styleable120Index20 = 20;
    public static final int styleable123Index29 = 29;
    public static final int styleable20Index2 = 2;
    public static final int styleable26Index20 = 20;
    public static final int styleable69Index10 = 10;
    public static final int styleable77Index1 = 1;
    public static final int styleable120Index21 = 21;
    public static final int styleable123Index30 = 30;
    public static final int styleable20Index3 = 3;
    public static final int styleable26Index21 = 21;
    public static final int styleable69Index11 = 11;
    /**
     * styleable108Index0 reads 2130968982. That id is at position 8 of styleable25, and 2130968985
     * is position 3 here but position 10 in styleable25, so an index taken from one array picks
     * the wrong element in the other.
     */
    public static final int styleable108Index0 = 0;
    public static final int styleable120Index22 = 22;
    public static final int styleable123Index31 = 31;
    public static final int styleable20Index4 = 4;
    public static final int styleable26Index22 = 22;
    public static final int styleable69Index12 = 12;
    /**
     * styleable78 and styleable79 differ only at index 0 (16843958 versus 16842804); indices 1 and
     * 2 read 16844159 and 2130969399 in both.
     */
    public static final int styleable78Index0 = 0;
    public static final int styleable108Index1 = 1;
    public static final int styleable120Index23 = 23;
    public static final int styleable123Index32 = 32;
    public static final int styleable20Index5 = 5;
    public static final int styleable26Index23 = 23;
    /**
     * styleable45Index0 reads 2130968699, which is also the sole element of styleable47; index 1
     * of styleable45 reads 2130968700, while styleable47 accepts only index 0.
     */
    public static final int styleable45Index0 = 0;
    public static final int styleable69Index13 = 13;
    public static final int styleable78Index1 = 1;
    public static final int styleable108Index2 = 2;
    public static final int styleable120Index24 = 24;
    public static final int styleable123Index33 = 33;
    public static final int styleable20Index6 = 6;
    public static final int styleable26Index24 = 24;
    public static final int styleable45Index1 = 1;
    public static final int styleable69Index14 = 14;
    public static final int styleable78Index2 = 2;
    public static final int styleable108Index3 = 3;
    public static final int styleable120Index25 = 25;
    public static final int styleable123Index34 = 34;
    public static final int styleable20Index7 = 7;
    public static final int styleable26Index25 = 25;
    public static final int styleable69Index15 = 15;
    public static final int styleable108Index4 = 4;
    public static final int styleable123Index35 = 35;
    public static final int styleable20Index8 = 8;
    public static final int styleable26Index26 = 26;
    public static final int styleable69Index16 = 16;
    public static final int styleable79Index0 = 0;
    public static final int styleable108Index5 = 5;
    /**
     * styleable121Index0 reads 16842901; styleable121 has sixteen elements, with positions 0 to 11
     * in the lower range and 12 to 15 in the upper range.
     */
    public static final int styleable121Index0 = 0;
    public static final int styleable123Index36 = 36;
    public static final int styleable26Index27 = 27;
    public static final int styleable47Index0 = 0;
    /**
     * Index 19 of styleable69 reads 2130969788; styleable69 has 21 elements, so 20 is its highest
     * valid index.
     */
    public static final int styleable69Index19 = 19;
    public static final int styleable79Index1 = 1;
    public static final int styleable108Index6 = 6;
    public static final int styleable121Index1 = 1;
    public static final int styleable123Index37 = 37;
    public static final int styleable26Index28 = 28;
    public static final int styleable69Index20 = 20;
    public static final int styleable79Index2 = 2;
    /**
     * Index 9 of styleable108 reads 2130969788, the same value as styleable69Index19 and
     * styleable73Index10: one id at three different positions.
     */
    public static final int styleable108Index9 = 9;
    public static final int styleable121Index2 = 2;
    public static final int styleable123Index38 = 38;
    public static final int styleable26Index29 = 29;
    /**
     * styleable48 holds {2130969290, 2130969401}; index 0 reads 2130969290.
     */
    public static final int styleable48Index0 = 0;
    public static final int styleable108Index10 = 10;
    public static final int styleable121Index3 = 3;
    public static final int styleable123Index39 = 39;
    /**
     * styleable23Index0 reads 16843039. The same id is index 0 of styleable111 and index 2 of
     * styleable123, where styleable123Index2 must be used instead.
     */
    public static final int styleable23Index0 = 0;
    public static final int styleable26Index30 = 30;
    public static final int styleable48Index1 = 1;
    /**
     * styleable70 holds {2130968826, 2130969717, 2130969755}. 2130969717 is position 1 here but
     * position 4 in styleable27, and 2130969755 is position 2 here but 6 there, so the overlap
     * does not carry over positions.
     */
    public static final int styleable70Index0 = 0;
    public static final int styleable121Index4 = 4;
    public static final int styleable123Index40 = 40;
    public static final int styleable23Index1 = 1;
    public static final int styleable26Index31 = 31;
    public static final int styleable70Index1 = 1;
    /**
     * styleable81Index0 reads 2130969545 from the three-element styleable81.
     */
    public static final int styleable81Index0 = 0;
    public static final int styleable121Index5 = 5;
    public static final int styleable123Index41 = 41;
    public static final int styleable23Index2 = 2;
    public static final int styleable26Index32 = 32;
    public static final int styleable70Index2 = 2;
    public static final int styleable81Index1 = 1;
    public static final int styleable121Index6 = 6;
    public static final int styleable123Index42 = 42;
    public static final int styleable23Index3 = 3;
    public static final int styleable26Index33 = 33;
    public static final int styleable81Index2 = 2;
    /**
     * styleable111Index0 reads 16843039; styleable111 has eight elements, covered by Index0 to
     * Index7.
     */
    public static final int styleable111Index0 = 0;
    public static final int styleable121Index7 = 7;
    public static final int styleable123Index43 = 43;
    public static final int styleable23Index4 = 4;
    public static final int styleable26Index34 = 34;
    /**
     * styleable51 has three elements; index 0 reads 16843017 and index 2 reads 2130969203.
     */
    public static final int styleable51Index0 = 0;
    /**
     * styleable71Index1 reads 2130969028, while position 0 of styleable71 holds 16843277.
     */
    public static final int styleable71Index1 = 1;
    public static final int styleable111Index1 = 1;
    public static final int styleable121Index8 = 8;
    public static final int styleable123Index44 = 44;
    public static final int styleable23Index5 = 5;
    public static final int styleable26Index35 = 35;
    public static final int styleable51Index1 = 1;
    public static final int styleable71Index2 = 2;
    public static final int styleable111Index2 = 2;
    public static final int styleable121Index9 = 9;
    public static final int styleable123Index45 = 45;
    public static final int styleable23Index6 = 6;
    public static final int styleable26Index36 = 36;
    public static final int styleable51Index2 = 2;
    public static final int styleable71Index3 = 3;
    public static final int styleable111Index3 = 3;
    public static final int styleable121Index10 = 10;
    public static final int styleable123Index46 = 46;
    public static final int styleable23Index7 = 7;
    public static final int styleable26Index37 = 37;
    public static final int styleable71Index4 = 4;
    public static final int styleable111Index4 = 4;
    /**
     * Index 12 of styleable121 reads its first upper-range element, 2130969183, and Index14 reads
     * 2130969848.
     */
    public static final int styleable121Index12 = 12;
    public static final int styleable123Index47 = 47;
    public static final int styleable23Index8 = 8;
    public static final int styleable26Index39 = 39;
    public static final int styleable71Index6 = 6;
    public static final int styleable111Index5 = 5;
    public static final int styleable121Index14 = 14;
    public static final int styleable123Index48 = 48;
    /**
     * styleable11Index0 reads 16842964, which is also the first element of styleable69;
     * styleable11 has eight elements, indexed 0 to 7.
     */
    public static final int styleable11Index0 = 0;
    public static final int styleable23Index9 = 9;
    public static final int styleable26Index40 = 40;
    public static final int styleable71Index7 = 7;
    public static final int styleable111Index6 = 6;
    public static final int styleable123Index49 = 49;
    public static final int styleable11Index1 = 1;
    public static final int styleable23Index10 = 10;
    public static final int styleable26Index41 = 41;
    public static final int styleable71Index8 = 8;
    public static final int styleable111Index7 = 7;
    /**
     * styleable122 has the single element 2130969893, so Index0 is its only valid index.
     */
    public static final int styleable122Index0 = 0;
    public static final int styleable123Index50 = 50;
    public static final int styleable11Index2 = 2;
    public static final int styleable23Index11 = 11;
    public static final int styleable71Index9 = 9;
    public static final int styleable123Index51 = 51;
    public static final int styleable11Index3 = 3;
    public static final int styleable23Index12 = 12;
    /**
     * styleable27Index0 reads 2130968827 from the seven-element styleable27.
     */
    public static final int styleable27Index0 = 0;
    /**
     * styleable123Index0 reads 16842766. Index 0 is in bounds here only because the array is
     * non-empty; styleable4 has length 0 and rejects every index.
     */
    public static final int styleable123Index0 = 0;
    public static final int styleable123Index52 = 52;
    public static final int styleable11Index4 = 4;
    public static final int styleable23Index13 = 13;
    public static final int styleable27Index1 = 1;
    /**
     * styleable72Index0 reads 16843191; the first four elements of styleable72, 16843191 to
     * 16843194, equal positions 1 to 4 of styleable69.
     */
    public static final int styleable72Index0 = 0;
    public static final int styleable123Index1 = 1;
    public static final int styleable123Index53 = 53;
    public static final int styleable11Index5 = 5;
    public static final int styleable23Index14 = 14;
    public static final int styleable27Index2 = 2;
    public static final int styleable72Index1 = 1;
    public static final int styleable123Index2 = 2;
    public static final int styleable123Index54 = 54;
    public static final int styleable11Index6 = 6;
    public static final int styleable23Index15 = 15;
    public static final int styleable27Index3 = 3;
    public static final int styleable72Index2 = 2;
    public static final int styleable123Index3 = 3;
    /**
     * Index 57 of styleable123 reads 2130969774, the start of the run 2130969774 to 2130969778 at
     * positions 57 to 61.
     */
    public static final int styleable123Index57 = 57;
    public static final int styleable11Index7 = 7;
    public static final int styleable23Index16 = 16;
    public static final int styleable27Index4 = 4;
    public static final int styleable72Index3 = 3;
    public static final int styleable123Index4 = 4;
    public static final int styleable123Index58 = 58;
    public static final int styleable23Index17 = 17;
    public static final int styleable27Index5 = 5;
    public static final int styleable72Index4 = 4;
    public static final int styleable123Index5 = 5;
    public static final int styleable123Index59 = 59;
    public static final int styleable27Index6 = 6;
    public static final int styleable72Index5 = 5;
    /**
     * styleable118 is {2130969982}; the same id is index 1 of both styleable74 and styleable76.
     */
    public static final int styleable118Index0 = 0;
    public static final int styleable123Index6 = 6;
    public static final int styleable123Index60 = 60;
    /**
     * styleable13 holds three consecutive ids, 2130969392 to 2130969394, read through Index0 to
     * Index2.
     */
    public static final int styleable13Index0 = 0;
    public static final int styleable72Index6 = 6;
    public static final int styleable123Index7 = 7;
    public static final int styleable123Index61 = 61;
    public static final int styleable13Index1 = 1;
    /**
     * styleable25Index3 reads 2130968760; styleable25 has 13 elements, so indices up to 12 stay in
     * bounds.
     */
    public static final int styleable25Index3 = 3;
    /**
     * styleable28Index9 reads 2130969257, and Index10 and Index11 read 2130969259 and 2130969260
     * of the twenty-element styleable28.
     */
    public static final int styleable28Index9 = 9;
    /**
     * styleable64 is {2130969254, 2130969258}; index 0 reads 2130969254.
     */
    public static final int styleable64Index0 = 0;
    public static final int styleable72Index7 = 7;
    public static final int styleable123Index8 = 8;
    public static final int styleable123Index62 = 62;
    public static final int styleable13Index2 = 2;
    public static final int styleable28Index10 = 10;
    public static final int styleable64Index1 = 1;
    public static final int styleable72Index8 = 8;
    /**
     * styleable120Index0 reads 2130969811; styleable120 has 26 elements, and its constants reach
     * Index25, which reads 2130969843.
     */
    public static final int styleable120Index0 = 0;
    public static final int styleable123Index9 = 9;
    public static final int styleable123Index63 = 63;
    /**
     * styleable26Index0 reads 16842804; with 42 elements, styleable26 accepts indices 0 to 41, and
     * its constants run up to Index41, which reads 2130969900.
     */
    public static final int styleable26Index0 = 0;
    public static final int styleable28Index11 = 11;
    public static final int styleable72Index9 = 9;
    public static final int styleable120Index1 = 1;
    public static final int styleable123Index10 = 10;
    public static final int styleable123Index64 = 64;
    public static final int styleable26Index1 = 1;
    /**
     * styleable100Index0 reads 2130969480, the only element of styleable100.
     */
    public static final int styleable100Index0 = 0;
    public static final int styleable120Index2 = 2;
    /**
     * styleable123Index11 reads 2130968726, one slot before Index12's 2130968727.
     */
    public static final int styleable123Index11 = 11;
    /**
     * The arrays below are public static final, which fixes each reference but not its contents:
     * any code can assign an element, and every reader sees the change because one object backs
     * each field. styleable1 holds 29 ids, and no index constant in this class carries its number.
     */
    public static final int[] styleable1 = new int[]{2130968676, 2130968684, 2130968685, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130969024, 2130969043, 2130969044, 2130969082, 2130969219, 2130969226, 2130969235, 2130969237, 2130969241, 2130969255, 2130969279, 2130969421, 2130969546, 2130969614, 2130969623, 2130969624, 2130969796, 2130969800, 2130969922, 2130969936};
    public static final int[] styleable2 = new int[]{16842931};
    public static final int[] styleable3 = new int[]{16843071};
    /**
     * styleable4 has length 0, so any index into it throws ArrayIndexOutOfBoundsException, and a
     * loop over it runs zero times.
     */
    public static final int[] styleable4 = new int[0];
    public static final int[] styleable5 = new int[]{2130968676, 2130968684, 2130968878, 2130969219, 2130969800, 2130969936};
    public static final int[] styleable6 = new int[]{2130969110, 2130969261};
    public static final int[] styleable7 = new int[]{16842994, 2130968741, 2130968742, 2130969408, 2130969409, 2130969542, 2130969738, 2130969753};
    /**
     * styleable8 and styleable114 list the same six values in the same order but are distinct
     * objects, as are styleable74 and styleable76.
     */
    public static final int[] styleable8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable9 = new int[]{16842960, 16843161};
    public static final int[] styleable10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] styleable11 = new int[]{16842964, 16843919, 16844096, 2130969082, 2130969111, 2130969396, 2130969397, 2130969786};
    public static final int[] styleable12 = new int[]{2130969780, 2130969781, 2130969783, 2130969784};
    public static final int[] styleable13 = new int[]{2130969392, 2130969393, 2130969394};
    public static final int[] styleable14 = new int[]{16843033, 2130969770, 2130969920, 2130969921};
    public static final int[] styleable15 = new int[]{16843074, 2130969915, 2130969916, 2130969917};
    public static final int[] styleable16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] styleable17 = new int[]{16842804, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969067, 2130969068, 2130969086, 2130969151, 2130969183, 2130969193, 2130969308, 2130969399, 2130969848, 2130969898};
    /**
     * styleable18 starts with two lower-range ids, 16842839 and 16842926, followed by upper-range
     * ids in increasing order.
     */
    public static final int[] styleable18 = new int[]{16842839, 16842926, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968604, 2130968609, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968636, 2130968639, 2130968640, 2130968641, 2130968642, 2130968667, 2130968714, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968744, 2130968745, 2130968825, 2130968834, 2130968891, 2130968892, 2130968896, 2130968898, 2130968899, 2130968900, 2130968901, 2130968920, 2130968922, 2130968934, 2130968993, 2130969039, 2130969040, 2130969041, 2130969046, 2130969051, 2130969072, 2130969073, 2130969079, 2130969080, 2130969081, 2130969235, 2130969253, 2130969404, 2130969405, 2130969406, 2130969407, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969572, 2130969573, 2130969574, 2130969613, 2130969615, 2130969675, 2130969679, 2130969680, 2130969681, 2130969711, 2130969712, 2130969713, 2130969714, 2130969764, 2130969766, 2130969809, 2130969871, 2130969873, 2130969874, 2130969875, 2130969877, 2130969878, 2130969879, 2130969880, 2130969887, 2130969888, 2130969938, 2130969939, 2130969942, 2130969943, 2130969992, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035};
    public static final int[] styleable19 = new int[]{2130968677, 2130968688, 2130968689, 2130968691, 2130968692, 2130968693, 2130969238, 2130969239, 2130969492, 2130969552, 2130969989, 2130969990};
    public static final int[] styleable20 = new int[]{16843065, 2130969224, 2130969256, 2130969511, 2130969729, 2130969731, 2130969953, 2130969956, 2130969958};
    public static final int[] styleable21 = new int[]{2130968686, 2130969082, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969227, 2130969545, 2130969564, 2130969566, 2130969567};
    public static final int[] styleable22 = new int[]{16843072, 2130969273};
    public static final int[] styleable23 = new int[]{16843039, 16843040, 16843840, 2130968686, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130969210, 2130969564, 2130969566, 2130969567, 2130969570, 2130969719, 2130969722};
    public static final int[] styleable24 = new int[]{2130968645};
    public static final int[] styleable25 = new int[]{16843071, 16843072, 2130968759, 2130968760, 2130968761, 2130968765, 2130968766, 2130968769, 2130968982, 2130968983, 2130968985, 2130968986, 2130968988};
    /**
     * styleable26 holds 42 ids: seven lower-range values at positions 0 to 6 and 35 upper-range
     * values at positions 7 to 41, which matches the bounds of the styleable26IndexK constants.
     */
    public static final int[] styleable26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968828, 2130968829, 2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968850, 2130968851, 2130968852, 2130968854, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130969101, 2130969225, 2130969242, 2130969246, 2130969692, 2130969719, 2130969722, 2130969734, 2130969889, 2130969900};
    public static final int[] styleable27 = new int[]{2130968827, 2130968846, 2130968847, 2130968848, 2130969717, 2130969754, 2130969755};
    public static final int[] styleable28 = new int[]{2130969042, 2130969052, 2130969053, 2130969058, 2130969092, 2130969148, 2130969204, 2130969212, 2130969213, 2130969257, 2130969259, 2130969260, 2130969621, 2130969622, 2130969625, 2130969626, 2130969627, 2130969773, 2130969886, 2130969899};
    public static final int[] styleable29 = new int[]{2130968867, 2130968870};
    public static final int[] styleable30 = new int[]{2130968868, 2130969480, 2130969718};
    public static final int[] styleable31 = new int[]{2130968882, 2130968883, 2130968884, 2130968991, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969127, 2130969202, 2130969496, 2130969700, 2130969702, 2130969787, 2130969922, 2130969924, 2130969925, 2130969933, 2130969937};
    public static final int[] styleable32 = new int[]{2130969321, 2130969322};
    public static final int[] styleable33 = new int[]{16843173, 16843551, 16844359, 2130968646, 2130969302};
    public static final int[] styleable34 = new int[]{16843015, 2130968739, 2130968746, 2130968747};
    /**
     * styleable35, styleable36 and styleable38 share a long run from 2130969326 to 2130969376 that
     * skips 2130969368, but each array opens with its own set of lower-range ids, so each must be
     * indexed on its own terms.
     */
    public static final int[] styleable35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968650, 2130968696, 2130968697, 2130968698, 2130968819, 2130968950, 2130968951, 2130969059, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969536, 2130969537, 2130969580, 2130969604, 2130969962, 2130969964, 2130969993};
    public static final int[] styleable36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968696, 2130968697, 2130968698, 2130968819, 2130968947, 2130968950, 2130968951, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969314, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969388};
    public static final int[] styleable37 = new int[]{2130968974, 2130969608};
    public static final int[] styleable38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968650, 2130968696, 2130968697, 2130968698, 2130968819, 2130968950, 2130968951, 2130969038, 2130969059, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969536, 2130969537, 2130969580, 2130969604, 2130969962, 2130969964};
    public static final int[] styleable39 = new int[]{2130969301, 2130969785};
    public static final int[] styleable40 = new int[]{16842931, 2130969317, 2130969318, 2130969320, 2130969368, 2130969379, 2130969380};
    public static final int[] styleable41 = new int[]{2130968659, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969025, 2130969026};
    public static final int[] styleable42 = new int[]{2130968657, 2130968658, 2130968694, 2130968890, 2130969064, 2130969208, 2130969763, 2130969903};
    public static final int[] styleable43 = new int[]{2130969082};
    public static final int[] styleable44 = new int[]{2130968881, 2130969082, 2130969121, 2130969225, 2130969734, 2130969751};
    public static final int[] styleable45 = new int[]{2130968699, 2130968700};
    public static final int[] styleable46 = new int[]{16842766, 2130968686, 2130968687, 2130968713, 2130969082, 2130969101, 2130969133, 2130969134, 2130969225, 2130969240, 2130969495, 2130969620, 2130969692, 2130969719, 2130969722, 2130969734, 2130969980};
    public static final int[] styleable47 = new int[]{2130968699};
    public static final int[] styleable48 = new int[]{2130969290, 2130969401};
    public static final int[] styleable49 = new int[]{2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190};
    public static final int[] styleable50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969182, 2130969192, 2130969193, 2130969194, 2130969969};
    public static final int[] styleable51 = new int[]{16843017, 16843264, 2130969203};
    public static final int[] styleable52 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleable53 = new int[]{16843173, 16844052};
    public static final int[] styleable54 = new int[]{2130968648, 2130968732, 2130968992, 2130969015, 2130969562, 2130969693, 2130969694, 2130969698, 2130970001};
    public static final int[] styleable55 = new int[]{2130969564, 2130969566, 2130969567, 2130969570};
    public static final int[] styleable56 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969207, 2130969536, 2130969538, 2130969962, 2130969964};
    public static final int[] styleable57 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969207, 2130969536, 2130969538, 2130969962, 2130969964, 2130970003, 2130970004, 2130970005, 2130970006};
    public static final int[] styleable58 = new int[]{2130969017, 2130969059, 2130969207, 2130969299, 2130969538, 2130969580, 2130969582, 2130969583, 2130969584, 2130969585, 2130969756, 2130969962};
    public static final int[] styleable59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969207, 2130969536, 2130969538, 2130969962, 2130969964, 2130970002, 2130970003, 2130970004, 2130970005};
    public static final int[] styleable60 = new int[]{2130969207, 2130969538, 2130969539, 2130969540, 2130969554, 2130969556, 2130969557, 2130969966, 2130969967, 2130969968};
    public static final int[] styleable61 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968696, 2130968697, 2130968698, 2130968819, 2130968950, 2130968951, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969494, 2130969498, 2130969510, 2130969514};
    public static final int[] styleable62 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969044, 2130969049, 2130969499, 2130969732};
    public static final int[] styleable63 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] styleable64 = new int[]{2130969254, 2130969258};
    public static final int[] styleable65 = new int[]{16843436, 16843437};
    public static final int[] styleable66 = new int[]{2130968679, 2130968680, 2130968681, 2130968682};
    public static final int[] styleable67 = new int[]{2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457};
    public static final int[] styleable68 = new int[]{16843296};
    /**
     * styleable69 has 21 elements, and 2130969788 and 2130969789 sit at its last two positions, 19
     * and 20.
     */
    public static final int[] styleable69 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968686, 2130968687, 2130969001, 2130969082, 2130969241, 2130969243, 2130969244, 2130969245, 2130969247, 2130969248, 2130969692, 2130969719, 2130969722, 2130969788, 2130969789};
    public static final int[] styleable70 = new int[]{2130968826, 2130969717, 2130969755};
    public static final int[] styleable71 = new int[]{16843277, 2130969028, 2130969029, 2130969030, 2130969031, 2130969551, 2130969678, 2130970037, 2130970038, 2130970039};
    public static final int[] styleable72 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969271, 2130969283, 2130969284, 2130969291, 2130969292, 2130969296};
    public static final int[] styleable73 = new int[]{16843237, 2130968762, 2130968828, 2130968830, 2130968831, 2130968832, 2130969692, 2130969719, 2130969722, 2130969782, 2130969788, 2130969789};
    public static final int[] styleable74 = new int[]{2130968746, 2130969982};
    public static final int[] styleable75 = new int[]{2130969045, 2130969047, 2130969048, 2130969050};
    public static final int[] styleable76 = new int[]{2130968746, 2130969982};
    public static final int[] styleable77 = new int[]{2130969719, 2130969722};
    public static final int[] styleable78 = new int[]{16843958, 16844159, 2130969399};
    public static final int[] styleable79 = new int[]{16842804, 16844159, 2130969399};
    public static final int[] styleable80 = new int[]{2130968869, 2130969300};
    public static final int[] styleable81 = new int[]{2130969545, 2130969797, 2130969923};
    public static final int[] styleable82 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleable83 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968611, 2130968633, 2130968635, 2130968647, 2130968975, 2130969247, 2130969248, 2130969553, 2130969730, 2130969945};
    public static final int[] styleable84 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969619, 2130969790};
    public static final int[] styleable85 = new int[]{2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520};
    public static final int[] styleable86 = new int[]{2130968650, 2130969059, 2130969535, 2130969537, 2130969580, 2130969962};
    public static final int[] styleable87 = new int[]{2130969555, 2130969558};
    public static final int[] styleable88 = new int[]{2130968655, 2130969016, 2130969314, 2130969521, 2130969536, 2130969735};
    public static final int[] styleable89 = new int[]{2130969032, 2130969315};
    public static final int[] styleable90 = new int[]{2130969845, 2130969846, 2130969847};
    public static final int[] styleable91 = new int[]{16843093, 16843097, 16843173, 2130969443, 2130969719};
    public static final int[] styleable92 = new int[]{2130968686, 2130969082, 2130969269, 2130969270, 2130969275, 2130969276, 2130969280, 2130969281, 2130969282, 2130969294, 2130969295, 2130969296, 2130969305, 2130969500};
    public static final int[] styleable93 = new int[]{2130969218, 2130969278, 2130969504};
    public static final int[] styleable94 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968716, 2130969047, 2130969048, 2130969070, 2130969082, 2130969218, 2130969270, 2130969272, 2130969274, 2130969275, 2130969276, 2130969277, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969293, 2130969296, 2130969297, 2130969500, 2130969719, 2130969722, 2130969791, 2130969792, 2130969793, 2130969794, 2130969946};
    public static final int[] styleable95 = new int[]{2130968864, 2130969844};
    public static final int[] styleable96 = new int[]{2130969054, 2130969056, 2130969057, 2130969398, 2130969489, 2130969497, 2130969541, 2130969549, 2130969559, 2130969948, 2130969949, 2130969950};
    public static final int[] styleable97 = new int[]{16843126, 16843465, 2130969561};
    public static final int[] styleable98 = new int[]{2130969779};
    public static final int[] styleable99 = new int[]{16842972, 16843551, 2130969357, 2130969536, 2130969993};
    public static final int[] styleable100 = new int[]{2130969480};
    public static final int[] styleable101 = new int[]{2130969512, 2130969988};
    public static final int[] styleable102 = new int[]{2130969563, 2130969569};
    public static final int[] styleable103 = new int[]{16842948, 16842987, 16842993, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969316, 2130969690, 2130969762, 2130969771};
    public static final int[] styleable104 = new int[]{2130969262};
    public static final int[] styleable105 = new int[]{2130968706};
    public static final int[] styleable106 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968871, 2130968942, 2130969033, 2130969211, 2130969250, 2130969313, 2130969672, 2130969673, 2130969708, 2130969709, 2130969795, 2130969804, 2130969994};
    /**
     * styleable107 has ten ids that are not contiguous: 2130969001 is skipped between 2130969000
     * and 2130969002, so positions 5 to 9 read 2130969002 to 2130969006.
     */
    public static final int[] styleable107 = new int[]{2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006};
    public static final int[] styleable108 = new int[]{2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130969719, 2130969722, 2130969788, 2130969789};
    public static final int[] styleable109 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969214, 2130969215, 2130969303, 2130969304, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969912, 2130969913, 2130969914, 2130969918, 2130969953, 2130969954, 2130969955, 2130969957};
    public static final int[] styleable110 = new int[]{2130969758, 2130969759, 2130969760};
    public static final int[] styleable111 = new int[]{16843039, 2130968634, 2130968651, 2130968683, 2130968686, 2130968687, 2130969082, 2130969490};
    public static final int[] styleable112 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969614};
    public static final int[] styleable113 = new int[]{16842960, 2130968952};
    public static final int[] styleable114 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable115 = new int[]{16843161};
    public static final int[] styleable116 = new int[]{2130969034};
    public static final int[] styleable117 = new int[]{16843044, 16843045, 16843074, 2130969737, 2130969768, 2130969807, 2130969808, 2130969810, 2130969909, 2130969910, 2130969911, 2130969952, 2130969959, 2130969960};
    public static final int[] styleable118 = new int[]{2130969982};
    public static final int[] styleable119 = new int[]{16842754, 16842994, 16843087};
    /**
     * Position 0 holds 2130969811 and positions 1 to 20 run without gaps from 2130969814 to
     * 2130969833; after that the values skip (2130969835, 2130969837, 2130969839, 2130969840,
     * 2130969843).
     */
    public static final int[] styleable120 = new int[]{2130969811, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969835, 2130969837, 2130969839, 2130969840, 2130969843};
    public static final int[] styleable121 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969183, 2130969193, 2130969848, 2130969898};
    public static final int[] styleable122 = new int[]{2130969893};
    /**
     * styleable123 has 65 elements: five lower-range ids at positions 0 to 4, then upper-range ids
     * at positions 5 to 64, which is why styleable123Index64 is the largest index constant in the
     * class.
     */
    public static final int[] styleable123 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969112, 2130969220, 2130969221, 2130969222, 2130969223, 2130969231, 2130969232, 2130969233, 2130969234, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969605, 2130969606, 2130969607, 2130969616, 2130969617, 2130969618, 2130969719, 2130969722, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969801, 2130969802, 2130969803};
    public static final int[] styleable124 = new int[]{16842804, 2130969099, 2130969100};
    public static final int[] styleable125 = new int[]{16842927, 16843072, 2130968740, 2130968879, 2130968880, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130969421, 2130969422, 2130969491, 2130969500, 2130969543, 2130969544, 2130969614, 2130969796, 2130969798, 2130969799, 2130969922, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969934, 2130969935};
    public static final int[] styleable126 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968686};
    public static final int[] styleable127 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] styleable128 = new int[]{16842960, 2130968674, 2130968948, 2130968949, 2130969074, 2130969315, 2130969533, 2130969580, 2130969772, 2130969961, 2130969963};
    public static final int[] styleable129 = new int[]{2130968952, 2130969683, 2130969684, 2130969685, 2130969686};
    public static final int[] styleable130 = new int[]{16842752, 16842970, 2130969565, 2130969568, 2130969901};
    public static final int[] styleable131 = new int[]{16842964, 2130968686, 2130968687};
    public static final int[] styleable132 = new int[]{16842948};
    /**
     * styleable133, like the other arrays, is created once when the class initializes. Reading an
     * index constant alone does not trigger that initialization, because the constants are
     * compile-time literals copied into the reading code.
     */
    public static final int[] styleable133 = new int[]{16842960, 16842994, 16842995};
}
