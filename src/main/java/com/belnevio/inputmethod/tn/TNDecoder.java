/*
 * Turns a string of phone-keypad digits into candidate letter spellings, using a static table
 * built once when the class loads. The table maps digit strings to the spellings whose letters sit
 * on those keys in order. getPyList first tries an exact key, then every key that begins with the
 * input, which dealExt trims to the shortest spellings and sorts. If neither matches, it splits
 * the input into consecutive known keys and expands the splits with the fewest pieces.
 * createFromMatrix does the expansion, walking the combinations with the odometer counter in add.
 * All shared state is the one static map, which the methods only read.
 */
package com.belnevio.inputmethod.tn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public
class TNDecoder
{
	private String mInput_code;
	/**
	 * Keyed by digit strings. Each value lists the letter strings whose letters fall on those
	 * keypad digits in the same order. For example, "36" holds "en" and "fo": e and f sit on 3,
	 * and n and o sit on 6. The static block fills it once, and nothing in this class changes it
	 * afterwards, though getPyList hands out the stored lists themselves on an exact match.
	 */
	static HashMap<String, ArrayList<String> > mHashPy = null;

	/**
	 * One way of cutting an input into consecutive table keys, built during getPyList's split
	 * search and compared with the other cuts by segment count.
	 */
	static private class Store
	{
		/**
		 * Count of keys in spells. It is bumped together with every add, so it always equals
		 * spells.size(), and it is the value getPyList minimizes.
		 */
		int num;
		/**
		 * The digit-string keys in input order. Joined together they cover the input from its
		 * start, minus any tail the greedy search could not match.
		 */
		ArrayList<String> spells;
		
		Store()
		{
			num = 0;
			spells = new ArrayList<String>();
		}
	}
	/**
	 * Builds the table in groups by key length, from one digit up to six. No key contains the
	 * digit 1, so an input that needs a 1 matched can never hit a key at that point.
	 */
	static
	{
		if (mHashPy != null) {
			mHashPy.clear();
		}
		// An initial capacity of 450 leaves room for every entry added below without a resize at
		// the default load factor of 0.75.
		mHashPy = new HashMap<String,ArrayList<String> >(450);
		{
			 // Single-digit keys. "0" maps to itself, and 2 to 9 list the letters printed on that
			 // key, which is why 7 and 9 carry four letters each.
			 ArrayList<String> item_0 = new ArrayList<String>(1);
			 item_0.add("0");
			 mHashPy.put("0", item_0);

			 ArrayList<String> item_2 = new ArrayList<String>(6);
			 item_2.add("a"); item_2.add("b"); item_2.add("c");
			 mHashPy.put("2", item_2);

			 ArrayList<String> item_3 = new ArrayList<String>(6);
			 item_3.add("d"); item_3.add("e"); item_3.add("f");
			 mHashPy.put("3", item_3);

			 ArrayList<String> item_4 = new ArrayList<String>(6);
			 item_4.add("g"); item_4.add("h"); item_4.add("i");
			 mHashPy.put("4", item_4);

			 ArrayList<String> item_5 = new ArrayList<String>(6);
			 item_5.add("j"); item_5.add("k"); item_5.add("l");
			 mHashPy.put("5", item_5);

			 ArrayList<String> item_6 = new ArrayList<String>(6);
			 item_6.add("m"); item_6.add("n"); item_6.add("o");
			 mHashPy.put("6", item_6);

			 ArrayList<String> item_7 = new ArrayList<String>(8);
			 item_7.add("p"); item_7.add("q"); item_7.add("r"); item_7.add("s");
			 mHashPy.put("7", item_7);

			 ArrayList<String> item_8 = new ArrayList<String>(6);
			 item_8.add("t"); item_8.add("u"); item_8.add("v");
			 mHashPy.put("8", item_8);

			 ArrayList<String> item_9 = new ArrayList<String>(8);
			 item_9.add("w"); item_9.add("x"); item_9.add("y");item_9.add("z");
			 mHashPy.put("9", item_9);

			 // Two-digit keys. Value order matters, because it is the order getPyList returns on
			 // an exact match: "42" yields "ha" before "ga".
			 ArrayList<String> item_22 = new ArrayList<String>(2);
			 item_22.add("ba"); item_22.add("ca");
			 mHashPy.put("22", item_22);

			 ArrayList<String> item_23 = new ArrayList<String>(1);
			 item_23.add("ce");
			 mHashPy.put("23", item_23);

			 ArrayList<String> item_24 = new ArrayList<String>(3);
			 item_24.add("ai"); item_24.add("bi"); item_24.add("ci");
			 mHashPy.put("24", item_24);

			 ArrayList<String> item_26 = new ArrayList<String>(3);
			 item_26.add("an"); item_26.add("ao"); item_26.add("bo");
			 mHashPy.put("26", item_26);

			 ArrayList<String> item_28 = new ArrayList<String>(2);
			 item_28.add("bu"); item_28.add("cu");
			 mHashPy.put("28", item_28);

			 ArrayList<String> item_32 = new ArrayList<String>(2);
			 item_32.add("da"); item_32.add("fa");
			 mHashPy.put("32", item_32);

			 ArrayList<String> item_33 = new ArrayList<String>(1);
			 item_33.add("de");
			 mHashPy.put("33", item_33);

			 ArrayList<String> item_34 = new ArrayList<String>(1);
			 item_34.add("di");
			 mHashPy.put("34", item_34);

			 ArrayList<String> item_36 = new ArrayList<String>(2);
			 item_36.add("en"); item_36.add("fo");
			 mHashPy.put("36", item_36);

			 ArrayList<String> item_37 = new ArrayList<String>(1);
			 item_37.add("er");
			 mHashPy.put("37", item_37);

			 ArrayList<String> item_38 = new ArrayList<String>(2);
			 item_38.add("du"); item_38.add("fu");
			 mHashPy.put("38", item_38);

			 ArrayList<String> item_42 = new ArrayList<String>(2);
			 item_42.add("ha"); item_42.add("ga");
			 mHashPy.put("42", item_42);

			 ArrayList<String> item_43 = new ArrayList<String>(2);
			 item_43.add("ge"); item_43.add("he");
			 mHashPy.put("43", item_43);

			 ArrayList<String> item_48 = new ArrayList<String>(2);
			 item_48.add("gu"); item_48.add("hu");
			 mHashPy.put("48", item_48);

			 ArrayList<String> item_52 = new ArrayList<String>(2);
			 item_52.add("ka"); item_52.add("la");
			 mHashPy.put("52", item_52);

			 ArrayList<String> item_53= new ArrayList<String>(2);
			 item_53.add("ke"); item_53.add("le");
			 mHashPy.put("53", item_53);

			 ArrayList<String> item_54= new ArrayList<String>(2);
			 item_54.add("ji"); item_54.add("li");
			 mHashPy.put("54", item_54);

			 ArrayList<String> item_58= new ArrayList<String>(4);
			 item_58.add("ju"); item_58.add("ku");item_58.add("lu"); item_58.add("lv");
			 mHashPy.put("58", item_58);

			 ArrayList<String> item_62= new ArrayList<String>(2);
			 item_62.add("ma"); item_62.add("na");
			 mHashPy.put("62", item_62);

			 ArrayList<String> item_63= new ArrayList<String>(2);
			 item_63.add("me"); item_63.add("ne");
			 mHashPy.put("63", item_63);

			 ArrayList<String> item_64= new ArrayList<String>(2);
			 item_64.add("mi"); item_64.add("ni");
			 mHashPy.put("64", item_64);

			 ArrayList<String> item_66 = new ArrayList<String>(1);
			 item_66.add("mo");
			 mHashPy.put("66", item_66);

			 ArrayList<String> item_68= new ArrayList<String>(4);
			 item_68.add("mu"); item_68.add("nu");item_68.add("nv"); item_68.add("ou");
			 mHashPy.put("68", item_68);

			 ArrayList<String> item_72= new ArrayList<String>(2);
			 item_72.add("pa"); item_72.add("sa");
			 mHashPy.put("72", item_72);

			 ArrayList<String> item_73= new ArrayList<String>(2);
			 item_73.add("re"); item_73.add("se");
			 mHashPy.put("73", item_73);

			 ArrayList<String> item_74= new ArrayList<String>(4);
			 item_74.add("pi"); item_74.add("qi");item_74.add("ri"); item_74.add("si");
			 mHashPy.put("74", item_74);

			 ArrayList<String> item_76 = new ArrayList<String>(1);
			 item_76.add("po");
			 mHashPy.put("76", item_76);

			 ArrayList<String> item_78= new ArrayList<String>(4);
			 item_78.add("pu"); item_78.add("qu");item_78.add("ru"); item_78.add("su");
			 mHashPy.put("78", item_78);

			 ArrayList<String> item_82 = new ArrayList<String>(1);
			 item_82.add("ta");
			 mHashPy.put("82", item_82);

			 ArrayList<String> item_83= new ArrayList<String>(1);
			 item_83.add("te");
			 mHashPy.put("83", item_83);

			 ArrayList<String> item_84= new ArrayList<String>(1);
			 item_84.add("ti");
			 mHashPy.put("84", item_84);

			 ArrayList<String> item_88= new ArrayList<String>(1);
			 item_88.add("tu");
			 mHashPy.put("88", item_88);

			 ArrayList<String> item_92= new ArrayList<String>(3);
			 item_92.add("wa"); item_92.add("ya");item_92.add("za");
			 mHashPy.put("92", item_92);

			 ArrayList<String> item_93= new ArrayList<String>(2);
			 item_93.add("ye"); item_93.add("ze");
			 mHashPy.put("93", item_93);

			 ArrayList<String> item_94= new ArrayList<String>(3);
			 item_94.add("xi"); item_94.add("yi");item_94.add("zi");
			 mHashPy.put("94", item_94);

			 ArrayList<String> item_96 = new ArrayList<String>(2);
			 item_96.add("wo"); item_96.add("yo");
			 mHashPy.put("96", item_96);

			 ArrayList<String> item_98 = new ArrayList<String>(4);
			 item_98.add("wu"); item_98.add("xu");item_98.add("yu");item_98.add("zu");
			 mHashPy.put("98", item_98);

			 // Three-digit keys. For example, "226" holds ban, bao, can and cao: b or c on 2, a on
			 // 2, n or o on 6.
			 ArrayList<String> item_224 = new ArrayList<String>(2);
			 item_224.add("bai"); item_224.add("cai");
			 mHashPy.put("224", item_224);

			 ArrayList<String> item_226 = new ArrayList<String>(4);
			 item_226.add("ban"); item_226.add("bao"); item_226.add("can"); item_226.add("cao");
			 mHashPy.put("226", item_226);

			 ArrayList<String> item_234 = new ArrayList<String>(1);
			 item_234.add("bei");
			 mHashPy.put("234", item_234);

			 ArrayList<String> item_236 = new ArrayList<String>(1);
			 item_236.add("ben"); item_236.add("cen");
			 mHashPy.put("236", item_236);

			 ArrayList<String> item_242= new ArrayList<String>(1);
			 item_242.add("cha");
			 mHashPy.put("242", item_242);

			 ArrayList<String> item_243 = new ArrayList<String>(2);
			 item_243.add("bie"); item_243.add("che");
			 mHashPy.put("243", item_243);

			 ArrayList<String> item_244 = new ArrayList<String>(1);
			 item_244.add("chi");
			 mHashPy.put("244", item_244);

			 ArrayList<String> item_246 = new ArrayList<String>(1);
			 item_246.add("bin");
			 mHashPy.put("246", item_246);

			 ArrayList<String> item_248 = new ArrayList<String>(1);
			 item_248.add("chu");
			 mHashPy.put("248", item_248);

			 ArrayList<String> item_264 = new ArrayList<String>(1);
			 item_264.add("ang");
			 mHashPy.put("264", item_264);

			 ArrayList<String> item_268= new ArrayList<String>(1);
			 item_268.add("cou");
			 mHashPy.put("268", item_268);

			 ArrayList<String> item_284= new ArrayList<String>(1);
			 item_284.add("cui");
			 mHashPy.put("284", item_284);

			 ArrayList<String> item_286 = new ArrayList<String>(2);
			 item_286.add("cun"); item_286.add("cuo");
			 mHashPy.put("286", item_286);

			 ArrayList<String> item_324 = new ArrayList<String>(1);
			 item_324.add("dai");
			 mHashPy.put("324", item_324);

			 ArrayList<String> item_326 = new ArrayList<String>(3);
			 item_326.add("dan");item_326.add("dao");item_326.add("fan");
			 mHashPy.put("326", item_326);

			 ArrayList<String> item_334 = new ArrayList<String>(1);
			 item_334.add("dei");item_334.add("fei");
			 mHashPy.put("334", item_334);

			 ArrayList<String> item_336 = new ArrayList<String>(1);
			 item_336.add("fen");
			 mHashPy.put("336", item_336);

			 ArrayList<String> item_343= new ArrayList<String>(1);
			 item_343.add("die");
			 mHashPy.put("343", item_343);

			 ArrayList<String> item_348= new ArrayList<String>(1);
			 item_348.add("diu");
			 mHashPy.put("348", item_348);

			 ArrayList<String> item_368= new ArrayList<String>(2);
			 item_368.add("dou");item_368.add("fou");
			 mHashPy.put("368", item_368);

			 ArrayList<String> item_384= new ArrayList<String>(1);
			 item_384.add("dui");
			 mHashPy.put("384", item_384);

			 ArrayList<String> item_386= new ArrayList<String>(2);
			 item_386.add("dun"); item_386.add("duo");
			 mHashPy.put("386", item_386);

			 ArrayList<String> item_424= new ArrayList<String>(1);
			 item_424.add("gai"); item_424.add("hai");
			 mHashPy.put("424", item_424);

			 ArrayList<String> item_426= new ArrayList<String>(4);
			 item_426.add("gan"); item_426.add("gao");
			 item_426.add("han"); item_426.add("hao");
			 mHashPy.put("426", item_426);

			 ArrayList<String> item_434= new ArrayList<String>(2);
			 item_434.add("gei"); item_434.add("hei");
			 mHashPy.put("434", item_434);

			 ArrayList<String> item_436= new ArrayList<String>(2);
			 item_436.add("gen"); item_436.add("hen");
			 mHashPy.put("436", item_436);

			 ArrayList<String> item_468= new ArrayList<String>(2);
			 item_468.add("gou"); item_468.add("hou");
			 mHashPy.put("468", item_468);

			 ArrayList<String> item_482= new ArrayList<String>(2);
			 item_482.add("gua"); item_482.add("hua");
			 mHashPy.put("482", item_482);

			 ArrayList<String> item_484= new ArrayList<String>(2);
			 item_484.add("gui");item_484.add("hui");
			 mHashPy.put("484", item_484);

			 ArrayList<String> item_486= new ArrayList<String>(4);
			 item_486.add("gun");item_486.add("guo");item_486.add("hun");item_486.add("huo");
			 mHashPy.put("486", item_486);

			 ArrayList<String> item_524= new ArrayList<String>(2);
			 item_524.add("kai"); item_524.add("lai");
			 mHashPy.put("524", item_524);

			 ArrayList<String> item_526= new ArrayList<String>(4);
			 item_526.add("kan"); item_526.add("kao");
			 item_526.add("lan"); item_526.add("lao");
			 mHashPy.put("526", item_526);

			 ArrayList<String> item_534= new ArrayList<String>(1);
			 item_534.add("lei");
			 mHashPy.put("534", item_534);

			 ArrayList<String> item_536= new ArrayList<String>(1);
			 item_536.add("ken");
			 mHashPy.put("536", item_536);

			 ArrayList<String> item_542= new ArrayList<String>(1);
			 item_542.add("lia");item_542.add("jia");
			 mHashPy.put("542", item_542);

			 ArrayList<String> item_543= new ArrayList<String>(2);
			 item_543.add("jie");item_543.add("lie");
			 mHashPy.put("543", item_543);

			 ArrayList<String> item_546= new ArrayList<String>(2);
			 item_546.add("jin"); item_546.add("lin");
			 mHashPy.put("546", item_546);

			 ArrayList<String> item_548= new ArrayList<String>(2);
			 item_548.add("jiu"); item_548.add("liu");
			 mHashPy.put("548", item_548);

			 ArrayList<String> item_568= new ArrayList<String>(2);
			 item_568.add("kou"); item_568.add("lou");
			 mHashPy.put("568", item_568);

			 ArrayList<String> item_582= new ArrayList<String>(1);
			 item_582.add("kua");
			 mHashPy.put("582", item_582);

			 ArrayList<String> item_583= new ArrayList<String>(2);
			 item_583.add("jue");item_583.add("lue");
			 mHashPy.put("583", item_583);

			 ArrayList<String> item_584= new ArrayList<String>(1);
			 item_584.add("kui");
			 mHashPy.put("584", item_584);

			 ArrayList<String> item_586= new ArrayList<String>(5);
			 item_586.add("jun");item_586.add("kun");
			 item_586.add("kuo");item_586.add("lun");item_586.add("luo");
			 mHashPy.put("586", item_586);

			 ArrayList<String> item_624= new ArrayList<String>(2);
			 item_624.add("mai"); item_624.add("nai");
			 mHashPy.put("624", item_624);

			 ArrayList<String> item_626= new ArrayList<String>(4);
			 item_626.add("man"); item_626.add("mao");
			 item_626.add("nan"); item_626.add("nao");
			 mHashPy.put("626", item_626);

			 ArrayList<String> item_634= new ArrayList<String>(2);
			 item_634.add("mei"); item_634.add("nei");
			 mHashPy.put("634", item_634);

			 ArrayList<String> item_636= new ArrayList<String>(2);
			 item_636.add("men"); item_636.add("nen");
			 mHashPy.put("636", item_636);

			 ArrayList<String> item_643= new ArrayList<String>(2);
			 item_643.add("mie"); item_643.add("nie");
			 mHashPy.put("643", item_643);

			 ArrayList<String> item_646= new ArrayList<String>(2);
			 item_646.add("min"); item_646.add("nin");
			 mHashPy.put("646", item_646);

			 ArrayList<String> item_648= new ArrayList<String>(2);
			 item_648.add("miu"); item_648.add("niu");
			 mHashPy.put("648", item_648);

			 ArrayList<String> item_668= new ArrayList<String>(1);
			 item_668.add("nou"); item_668.add("mou");
			 mHashPy.put("668", item_668);

			 ArrayList<String> item_683= new ArrayList<String>(1);
			 item_683.add("nue");
			 mHashPy.put("683", item_683);

			 ArrayList<String> item_686= new ArrayList<String>(1);
			 item_686.add("nuo");
			 mHashPy.put("686", item_686);

			 ArrayList<String> item_724= new ArrayList<String>(2);
			 item_724.add("pai");item_724.add("sai");
			 mHashPy.put("724", item_724);

			 ArrayList<String> item_726= new ArrayList<String>(6);
			 item_726.add("pan");item_726.add("pao");item_726.add("ran");
			 item_726.add("rao");item_726.add("sao");item_726.add("san");
			 mHashPy.put("726", item_726);

			 ArrayList<String> item_734= new ArrayList<String>(1);
			 item_734.add("pei");
			 mHashPy.put("734", item_734);

			 ArrayList<String> item_736= new ArrayList<String>(3);
			 item_736.add("pen");item_736.add("ren");item_736.add("sen");
			 mHashPy.put("736", item_736);

			 ArrayList<String> item_742= new ArrayList<String>(2);
			 item_742.add("qia");item_742.add("sha");
			 mHashPy.put("742", item_742);

			 ArrayList<String> item_743= new ArrayList<String>(3);
			 item_743.add("pie");item_743.add("qie");item_743.add("she");
			 mHashPy.put("743", item_743);

			 ArrayList<String> item_744= new ArrayList<String>(1);
			 item_744.add("shi");
			 mHashPy.put("744", item_744);

			 ArrayList<String> item_746= new ArrayList<String>(2);
			 item_746.add("pin"); item_746.add("qin");
			 mHashPy.put("746", item_746);

			 ArrayList<String> item_748= new ArrayList<String>(2);
			 item_748.add("qiu"); item_748.add("shu");
			 mHashPy.put("748", item_748);

			 ArrayList<String> item_768= new ArrayList<String>(3);
			 item_768.add("pou");item_768.add("rou"); item_768.add("sou");
			 mHashPy.put("768", item_768);

			 ArrayList<String> item_783= new ArrayList<String>(1);
			 item_783.add("que");
			 mHashPy.put("783", item_783);

			 ArrayList<String> item_784= new ArrayList<String>(2);
			 item_784.add("rui"); item_784.add("sui");
			 mHashPy.put("784", item_784);

			 ArrayList<String> item_786= new ArrayList<String>(5);
			 item_786.add("qun"); item_786.add("run");
			 item_786.add("ruo"); item_786.add("sun");item_786.add("suo");
			 mHashPy.put("786", item_786);

			 ArrayList<String> item_824= new ArrayList<String>(1);
			 item_824.add("tai");
			 mHashPy.put("824", item_824);

			 ArrayList<String> item_826= new ArrayList<String>(2);
			 item_826.add("tan"); item_826.add("tao");
			 mHashPy.put("826", item_826);

			 ArrayList<String> item_843= new ArrayList<String>(1);
			 item_843.add("tie");
			 mHashPy.put("843", item_843);

			 ArrayList<String> item_868= new ArrayList<String>(1);
			 item_868.add("tou");
			 mHashPy.put("868", item_868);

			 ArrayList<String> item_884= new ArrayList<String>(1);
			 item_884.add("tui");
			 mHashPy.put("884", item_884);

			 ArrayList<String> item_886= new ArrayList<String>(2);
			 item_886.add("tun"); item_886.add("tuo");
			 mHashPy.put("886", item_886);

			 ArrayList<String> item_924= new ArrayList<String>(2);
			 item_924.add("wai"); item_924.add("zai");
			 mHashPy.put("924", item_924);

			 ArrayList<String> item_926= new ArrayList<String>(5);
			 item_926.add("wan"); item_926.add("yan"); item_926.add("yao");
			 item_926.add("zan"); item_926.add("zao");
			 mHashPy.put("926", item_926);

			 ArrayList<String> item_934= new ArrayList<String>(2);
			 item_934.add("wei"); item_934.add("zei");
			 mHashPy.put("934", item_934);

			 ArrayList<String> item_936= new ArrayList<String>(2);
			 item_936.add("wen"); item_936.add("zen");
			 mHashPy.put("936", item_936);

			 ArrayList<String> item_942= new ArrayList<String>(2);
			 item_942.add("xia"); item_942.add("zha");
			 mHashPy.put("942", item_942);

			 ArrayList<String> item_943= new ArrayList<String>(2);
			 item_943.add("xie"); item_943.add("zhe");
			 mHashPy.put("943", item_943);

			 ArrayList<String> item_944 = new ArrayList<String>(1);
			 item_944.add("zhi");
			 mHashPy.put("944", item_944);

			 ArrayList<String> item_946= new ArrayList<String>(2);
			 item_946.add("xin"); item_946.add("yin");
			 mHashPy.put("946", item_946);

			 ArrayList<String> item_948= new ArrayList<String>(2);
			 item_948.add("xiu"); item_948.add("zhu");
			 mHashPy.put("948", item_948);

			 ArrayList<String> item_968= new ArrayList<String>(2);
			 item_968.add("you"); item_968.add("zou");
			 mHashPy.put("968", item_968);

			 ArrayList<String> item_983= new ArrayList<String>(2);
			 item_983.add("xue");item_983.add("yue");
			 mHashPy.put("983", item_983);

			 ArrayList<String> item_984= new ArrayList<String>(1);
			 item_984.add("zui");
			 mHashPy.put("984", item_984);

			 ArrayList<String> item_986 = new ArrayList<String>(4);
			 item_986.add("xun"); item_986.add("yun");
			 item_986.add("zun");item_986.add("zuo");
			 mHashPy.put("986", item_986);

			 // Four-digit keys. Many end in 64 for a trailing "ng" or in 26 for a trailing "an" or
			 // "ao".
			 ArrayList<String> item_2264= new ArrayList<String>(2);
			 item_2264.add("bang"); item_2264.add("cang");
			 mHashPy.put("2264", item_2264);

			 ArrayList<String> item_2364= new ArrayList<String>(2);
			 item_2364.add("beng"); item_2364.add("ceng");
			 mHashPy.put("2364", item_2364);

			 ArrayList<String> item_2424 = new ArrayList<String>(1);
			 item_2424.add("chai");
			 mHashPy.put("2424", item_2424);

			 ArrayList<String> item_2426= new ArrayList<String>(4);
			 item_2426.add("bian"); item_2426.add("biao");
			 item_2426.add("chan"); item_2426.add("chao");
			 mHashPy.put("2426", item_2426);

			 ArrayList<String> item_2436= new ArrayList<String>(1);
			 item_2436.add("chen");
			 mHashPy.put("2436", item_2436);

			 ArrayList<String> item_2464= new ArrayList<String>(1);
			 item_2464.add("bing");
			 mHashPy.put("2464", item_2464);

			 ArrayList<String> item_2468= new ArrayList<String>(1);
			 item_2468.add("chou");
			 mHashPy.put("2468", item_2468);

			 ArrayList<String> item_2484= new ArrayList<String>(3);
			 item_2484.add("chui");
			 mHashPy.put("2484", item_2484);

			 ArrayList<String> item_2486= new ArrayList<String>(1);
			 item_2486.add("chuo"); item_2486.add("chun");
			 mHashPy.put("2486", item_2486);

			 ArrayList<String> item_2664= new ArrayList<String>(1);
			 item_2664.add("cong");
			 mHashPy.put("2664", item_2664);

			 ArrayList<String> item_2826= new ArrayList<String>(1);
			 item_2826.add("cuan");
			 mHashPy.put("2826", item_2826);

			 ArrayList<String> item_3264 = new ArrayList<String>(2);
			 item_3264.add("dang"); item_3264.add("fang");
			 mHashPy.put("3264", item_3264);

			 ArrayList<String> item_3364= new ArrayList<String>(2);
			 item_3364.add("deng"); item_3364.add("feng");
			 mHashPy.put("3364", item_3364);

			 ArrayList<String> item_3426 = new ArrayList<String>(2);
			 item_3426.add("dian"); item_3426.add("diao");
			 mHashPy.put("3426", item_3426);

			 ArrayList<String> item_3464= new ArrayList<String>(1);
			 item_3464.add("ding");
			 mHashPy.put("3464", item_3464);

			 ArrayList<String> item_3664= new ArrayList<String>(1);
			 item_3664.add("dong");
			 mHashPy.put("3664", item_3664);

			 ArrayList<String> item_3826= new ArrayList<String>(1);
			 item_3826.add("duan");
			 mHashPy.put("3826", item_3826);

			 ArrayList<String> item_4264 = new ArrayList<String>(2);
			 item_4264.add("gang"); item_4264.add("hang");
			 mHashPy.put("4264", item_4264);

			 ArrayList<String> item_4364= new ArrayList<String>(2);
			 item_4364.add("geng"); item_4364.add("heng");
			 mHashPy.put("4364", item_4364);

			 ArrayList<String> item_4664= new ArrayList<String>(2);
			 item_4664.add("gong"); item_4664.add("hong");
			 mHashPy.put("4664", item_4664);

			 ArrayList<String> item_4824 = new ArrayList<String>(1);
			 item_4824.add("huai"); item_4824.add("guai");
			 mHashPy.put("4824", item_4824);

			 ArrayList<String> item_4826= new ArrayList<String>(2);
			 item_4826.add("guan"); item_4826.add("huan");
			 mHashPy.put("4826", item_4826);

			 ArrayList<String> item_5264 = new ArrayList<String>(2);
			 item_5264.add("kang"); item_5264.add("lang");
			 mHashPy.put("5264", item_5264);

			 ArrayList<String> item_5364= new ArrayList<String>(1);
			 item_5364.add("keng"); item_5364.add("leng");
			 mHashPy.put("5364", item_5364);

			 ArrayList<String> item_5426= new ArrayList<String>(4);
			 item_5426.add("jian"); item_5426.add("jiao");
			 item_5426.add("lian"); item_5426.add("liao");
			 mHashPy.put("5426", item_5426);

			 ArrayList<String> item_5464= new ArrayList<String>(2);
			 item_5464.add("jing"); item_5464.add("ling");
			 mHashPy.put("5464", item_5464);

			 ArrayList<String> item_5664= new ArrayList<String>(2);
			 item_5664.add("kong"); item_5664.add("long");
			 mHashPy.put("5664", item_5664);

			 ArrayList<String> item_5824= new ArrayList<String>(1);
			 item_5824.add("kuai");
			 mHashPy.put("5824", item_5824);

			 ArrayList<String> item_5826 = new ArrayList<String>(3);
			 item_5826.add("juan"); item_5826.add("kuan"); item_5826.add("luan");
			 mHashPy.put("5826", item_5826);

			 ArrayList<String> item_6264= new ArrayList<String>(2);
			 item_6264.add("mang"); item_6264.add("nang");
			 mHashPy.put("6264", item_6264);

			 ArrayList<String> item_6364= new ArrayList<String>(2);
			 item_6364.add("meng"); item_6364.add("neng");
			 mHashPy.put("6364", item_6364);

			 ArrayList<String> item_6426= new ArrayList<String>(4);
			 item_6426.add("mian"); item_6426.add("miao");
			 item_6426.add("nian"); item_6426.add("niao");
			 mHashPy.put("6426", item_6426);

			 ArrayList<String> item_6464= new ArrayList<String>(2);
			 item_6464.add("ming"); item_6464.add("ning");
			 mHashPy.put("6464", item_6464);

			 ArrayList<String> item_6664= new ArrayList<String>(1);
			 item_6664.add("nong");
			 mHashPy.put("6664", item_6664);

			 ArrayList<String> item_6826= new ArrayList<String>(1);
			 item_6826.add("nuan");
			 mHashPy.put("6826", item_6826);

			 ArrayList<String> item_7264 = new ArrayList<String>(3);
			 item_7264.add("pang"); item_7264.add("rang"); item_7264.add("sang");
			 mHashPy.put("7264", item_7264);

			 ArrayList<String> item_7364= new ArrayList<String>(3);
			 item_7364.add("peng"); item_7364.add("reng"); item_7364.add("seng");
			 mHashPy.put("7364", item_7364);

			 ArrayList<String> item_7424 = new ArrayList<String>(1);
			 item_7424.add("shai");
			 mHashPy.put("7424", item_7424);

			 ArrayList<String> item_7426 = new ArrayList<String>(6);
			 item_7426.add("pian"); item_7426.add("piao");item_7426.add("qian");item_7426.add("qiao");
			 item_7426.add("shan"); item_7426.add("shao");
			 mHashPy.put("7426", item_7426);

			 ArrayList<String> item_7436= new ArrayList<String>(1);
			 item_7436.add("shen");
			 mHashPy.put("7436", item_7436);

			 ArrayList<String> item_7464= new ArrayList<String>(2);
			 item_7464.add("ping"); item_7464.add("qing");
			 mHashPy.put("7464", item_7464);

			 ArrayList<String> item_7468= new ArrayList<String>(1);
			 item_7468.add("shou");
			 mHashPy.put("7468", item_7468);

			 ArrayList<String> item_7482= new ArrayList<String>(1);
			 item_7482.add("shua");
			 mHashPy.put("7482", item_7482);

			 ArrayList<String> item_7484= new ArrayList<String>(1);
			 item_7484.add("shui");
			 mHashPy.put("7484", item_7484);

			 ArrayList<String> item_7486= new ArrayList<String>(2);
			 item_7486.add("shun"); item_7486.add("shuo");
			 mHashPy.put("7486", item_7486);

			 ArrayList<String> item_7664= new ArrayList<String>(2);
			 item_7664.add("rong");item_7664.add("song");
			 mHashPy.put("7664", item_7664);

			 ArrayList<String> item_7826= new ArrayList<String>(3);
			 item_7826.add("quan");item_7826.add("ruan");item_7826.add("suan");
			 mHashPy.put("7826", item_7826);

			 ArrayList<String> item_8264= new ArrayList<String>(1);
			 item_8264.add("tang");
			 mHashPy.put("8264", item_8264);

			 ArrayList<String> item_8364= new ArrayList<String>(1);
			 item_8364.add("teng");
			 mHashPy.put("8364", item_8364);

			 ArrayList<String> item_8426= new ArrayList<String>(2);
			 item_8426.add("tian"); item_8426.add("tiao");
			 mHashPy.put("8426", item_8426);

			 ArrayList<String> item_8464= new ArrayList<String>(1);
			 item_8464.add("ting");
			 mHashPy.put("8464", item_8464);

			 ArrayList<String> item_8664= new ArrayList<String>(1);
			 item_8664.add("tong");
			 mHashPy.put("8664", item_8664);

			 ArrayList<String> item_8826= new ArrayList<String>(1);
			 item_8826.add("tuan");
			 mHashPy.put("8826", item_8826);

			 ArrayList<String> item_9264 = new ArrayList<String>(3);
			 item_9264.add("wang"); item_9264.add("yang");item_9264.add("zang");
			 mHashPy.put("9264", item_9264);

			 ArrayList<String> item_9364= new ArrayList<String>(2);
			 item_9364.add("weng");item_9364.add("zeng");
			 mHashPy.put("9364", item_9364);

			 ArrayList<String> item_9424 = new ArrayList<String>(1);
			 item_9424.add("zhai");
			 mHashPy.put("9424", item_9424);

			 ArrayList<String> item_9426 = new ArrayList<String>(4);
			 item_9426.add("xian"); item_9426.add("xiao");
			 item_9426.add("zhan"); item_9426.add("zhao");
			 mHashPy.put("9426", item_9426);

			 ArrayList<String> item_9436= new ArrayList<String>(1);
			 item_9436.add("zhen");
			 mHashPy.put("9436", item_9436);

			 ArrayList<String> item_9464= new ArrayList<String>(2);
			 item_9464.add("xing"); item_9464.add("ying");
			 mHashPy.put("9464", item_9464);

			 ArrayList<String> item_9468= new ArrayList<String>(1);
			 item_9468.add("zhou");
			 mHashPy.put("9468", item_9468);

			 ArrayList<String> item_9482= new ArrayList<String>(1);
			 item_9482.add("zhua");
			 mHashPy.put("9482", item_9482);

			 ArrayList<String> item_9484= new ArrayList<String>(1);
			 item_9484.add("zhui");
			 mHashPy.put("9484", item_9484);

			 ArrayList<String> item_9486= new ArrayList<String>(2);
			 item_9486.add("zhun"); item_9486.add("zhuo");
			 mHashPy.put("9486", item_9486);

			 ArrayList<String> item_9664= new ArrayList<String>(2);
			 item_9664.add("yong");
			 item_9664.add("zong");
			 mHashPy.put("9664", item_9664);

			 ArrayList<String> item_9826= new ArrayList<String>(3);
			 item_9826.add("xuan"); item_9826.add("yuan"); item_9826.add("zuan");
			 mHashPy.put("9826", item_9826);

			 // Five-digit keys, mostly the longer forms built on ch, sh, zh, gu, ji and similar
			 // starts.
			 ArrayList<String> item_24264= new ArrayList<String>(1);
			 item_24264.add("chang");
			 mHashPy.put("24264", item_24264);

			 ArrayList<String> item_24364= new ArrayList<String>(1);
			 item_24364.add("cheng");
			 mHashPy.put("24364", item_24364);

			 ArrayList<String> item_24664= new ArrayList<String>(1);
			 item_24664.add("chong");
			 mHashPy.put("24664", item_24664);

			 ArrayList<String> item_24824= new ArrayList<String>(1);
			 item_24824.add("chuai");
			 mHashPy.put("24824", item_24824);

			 ArrayList<String> item_24826= new ArrayList<String>(1);
			 item_24826.add("chuan");
			 mHashPy.put("24826", item_24826);

			 ArrayList<String> item_48264= new ArrayList<String>(2);
			 item_48264.add("guang"); item_48264.add("huang");
			 mHashPy.put("48264", item_48264);

			 ArrayList<String> item_54264= new ArrayList<String>(2);
			 item_54264.add("jiang"); item_54264.add("liang");
			 mHashPy.put("54264", item_54264);

			 ArrayList<String> item_54664= new ArrayList<String>(1);
			 item_54664.add("jiong");
			 mHashPy.put("54664", item_54664);

			 ArrayList<String> item_58264= new ArrayList<String>(1);
			 item_58264.add("kuang");
			 mHashPy.put("58264", item_58264);

			 ArrayList<String> item_64264= new ArrayList<String>(1);
			 item_64264.add("niang");
			 mHashPy.put("64264", item_64264);

			 ArrayList<String> item_74264= new ArrayList<String>(2);
			 item_74264.add("qiang"); item_74264.add("shang");
			 mHashPy.put("74264", item_74264);

			 ArrayList<String> item_74364= new ArrayList<String>(1);
			 item_74364.add("sheng");
			 mHashPy.put("74364", item_74364);

			 ArrayList<String> item_74664= new ArrayList<String>(1);
			 item_74664.add("qiong");
			 mHashPy.put("74664", item_74664);

			 ArrayList<String> item_74824= new ArrayList<String>(1);
			 item_74824.add("shuai");
			 mHashPy.put("74824", item_74824);

			 ArrayList<String> item_74826= new ArrayList<String>(1);
			 item_74826.add("shuan");
			 mHashPy.put("74826", item_74826);

			 ArrayList<String> item_94264= new ArrayList<String>(2);
			 item_94264.add("xiang"); item_94264.add("zhang");
			 mHashPy.put("94264", item_94264);

			 ArrayList<String> item_94364= new ArrayList<String>(1);
			 item_94364.add("zheng");
			 mHashPy.put("94364", item_94364);

			 ArrayList<String> item_94664= new ArrayList<String>(2);
			 item_94664.add("xiong"); item_94664.add("zhong");
			 mHashPy.put("94664", item_94664);

			 ArrayList<String> item_94824= new ArrayList<String>(1);
			 item_94824.add("zhuai");
			 mHashPy.put("94824", item_94824);

			 ArrayList<String> item_94826= new ArrayList<String>(1);
			 item_94826.add("zhuan");
			 mHashPy.put("94826", item_94826);

			 // Six-digit keys. These are the longest keys in the table, which matches the
			 // first-segment lengths of 2 to 6 tried by getPyList's split search.
			 ArrayList<String> item_248264= new ArrayList<String>(1);
			 item_248264.add("chuang");
			 mHashPy.put("248264", item_248264);

			 ArrayList<String> item_748264= new ArrayList<String>(1);
			 item_748264.add("shuang");
			 mHashPy.put("748264", item_748264);

			 ArrayList<String> item_948264= new ArrayList<String>(1);
			 item_948264.add("zhuang");
			 mHashPy.put("948264", item_948264);

		}

	}
	
	/**
	 * Returns candidate spellings for a digit string, trying three ways in order: an exact key,
	 * keys that extend the input, and a split into several keys. Only the first way returns a list
	 * owned by the table; the other two build a new list. An input such as "1" fails all three and
	 * comes back as an empty list. An empty string is a prefix of every key, so it returns the
	 * single-character entries "0" and "a" to "z", sorted.
	 */
	public static ArrayList<String> getPyList(String input)
	{
		// An exact key wins outright. So "42" returns [ha, ga] unsorted and does not also pick up
		// longer keys such as "426".
		if (!mHashPy.containsKey(input)) {
			ArrayList<String> result = new ArrayList<String>();

			// Scans the whole table, because a HashMap offers no prefix lookup. The cost grows
			// with the table size on every non-exact input.
			Set<Map.Entry<String,ArrayList<String> > > kv = mHashPy.entrySet();
			Iterator<Map.Entry<String,ArrayList<String> > > iter = kv.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ArrayList<String>> me = iter.next();
				// Collects every spelling under keys that start with the input. For "2482" that is
				// chuai and chuan (keys 24824 and 24826) and chuang (248264). HashMap iteration
				// gives them no fixed order, which dealExt's sort then settles.
				if(me.getKey().startsWith(input)) {
					result.addAll(me.getValue());
				}
			}

			// dealExt keeps only the shortest spellings and sorts them, so "2482" ends as [chuai,
			// chuan]. It returns false only when no key had the input as a prefix, and that sends
			// control into the split search.
			if(dealExt(result)) {
				return result;
			}

			// No key starts with the input: split it into known keys,
			// trying each first-segment length from 2 to 6.
			int length = input.length();
			// One slot per first-segment length 2 to 6, indexed by length minus 2. A slot stays
			// null when that prefix is not a key.
			Store[] spellStore = new Store[5];
			int j = 0;
			// An input shorter than two digits skips this loop, leaves every slot null, and so
			// returns the empty result. Single-digit first segments are never tried here.
			for(int i=2; i<7 && i<=length; i++) {
				// Worked case "4242", which no key starts with: "42" and "424" are keys and "4242"
				// is not, so slots 0 and 1 get filled and slot 2 stays null.
				if(mHashPy.containsKey(input.substring(0,i))) {
					spellStore[j] = new Store();
					spellStore[j].num++;
					spellStore[j].spells.add(input.substring(0,i));
					// What follows the first segment; it is cut up greedily below.
					String input_next = input.substring(i, length);
					int size = input_next.length();
					// Greedy longest match over the remainder: try the whole remainder, then one
					// digit shorter, and so on. Each hit is appended and the search restarts on
					// what follows it. With first segment "424", the remainder "2" is a key,
					// giving spells [424, 2] and num 2; with "42", the remainder "42" matches at
					// once, giving [42, 42].
					while(size >0) {
						if(mHashPy.containsKey(input_next.substring(0, size))) {
							spellStore[j].num++;
							spellStore[j].spells.add(input_next.substring(0, size));
							input_next = input_next.substring(size,input_next.length());
							size = input_next.length();
						} else {
							// If no prefix of the remainder is a key, size falls to 0 and the loop
							// ends, dropping the rest of the input. For "4212", the split after
							// "42" leaves "12"; neither "12" nor "1" is a key, so the result rests
							// on "42" alone: [ha, ga].
							size--;
						}
					}
				}
				// Advances on every length, matched or not, so j always equals i minus 2 and each
				// split lands in its own slot.
				j++;
			}

			// Finds the smallest segment count among the splits found. It stays Integer.MAX_VALUE
			// when no first segment matched, and then no slot equals it below, so nothing is
			// added.
			int lowest = Integer.MAX_VALUE;
			for(int m=0; m<spellStore.length; m++) {
				if(spellStore[m] != null) {
					// The test with >= only ever lowers or keeps the value, so this yields a plain
					// minimum; ties are handled in the next loop.
					if(lowest >= spellStore[m].num) {
						lowest = spellStore[m].num;
					}
				}
			}

			ArrayList<ArrayList<String>> pys = new ArrayList<ArrayList<String>>();
			// Every split tied for the fewest segments is expanded and appended, in order of
			// first-segment length. For "4242", both [42, 42] and [424, 2] have 2 segments, giving
			// haha, haga, gaha, gaga and then gaia, gaib, gaic, haia, haib, haic.
			for(int m=0; m<spellStore.length; m++) {
				if(spellStore[m] != null) {
					if(spellStore[m].num == lowest) {
						// pys is reused for each split, so it is emptied before it collects this
						// split's candidate lists.
						pys.clear();
						ArrayList<String> sspell = spellStore[m].spells;
						for(int n=0; n<sspell.size(); n++) {
							// Each key here is in the table, because it was stored only after
							// containsKey succeeded, so the list fetched is never null.
							pys.add(mHashPy.get(sspell.get(n)));
						}
						// Each split contributes at most 52 strings, the cap inside
						// createFromMatrix.
						result.addAll(createFromMatrix(pys));
					}
				}
			}
			return result;

		} else {
			// The stored list itself is returned, not a copy, so changes a caller makes to it
			// would alter the table for later lookups.
			return mHashPy.get(input);
		}
	}

	/**
	 * Advances buf like an odometer over the lists in original: position pos is the fastest digit.
	 * When it passes its list's last index it resets to 0 and carries into pos - 1. It returns
	 * false once the carry runs off the left end, meaning every combination has been visited. For
	 * list sizes 2 and 3, buf goes [0,0], [0,1], [0,2], [1,0], [1,1], [1,2]; the next call resets
	 * both and returns false.
	 */
	static private boolean add(int[] buf,
			ArrayList<ArrayList<String>> original, int pos) {
		// Reached only by a carry out of position 0, which ends the walk.
		if(pos<0) 
			return false;
		boolean result = false;
		// At position 0, an index already at or past its list's end stops the walk without trying
		// to step further.
		if(pos==0 && buf[pos] >= original.get(pos).size())
			result = false;
		else {
			// Room is left in this position's list: step it and report that a new combination
			// exists.
			if(buf[pos] + 1 < original.get(pos).size()) {
				buf[pos]++;
				result = true;
			} else {
				// This position wrapped: reset it and carry into the position to its left, whose
				// answer becomes this call's answer.
				buf[pos] = 0;
				result = add(buf, original, pos - 1);
			}
		}
		return result;
	}
	
	/**
	 * Builds the cross product of the candidate lists in pys. Each result joins one entry from
	 * each list in order, with the last list varying fastest: [[ha, ga], [ha, ga]] gives haha,
	 * haga, gaha, gaga. Returns null for a null or empty pys. getPyList never passes an empty one,
	 * because every stored split holds at least one key.
	 */
	static private ArrayList<String> createFromMatrix(ArrayList<ArrayList<String>> pys) {
		if (pys == null || pys.size() == 0)
			return null;

		ArrayList<String> py_buf = new ArrayList<String>(10);

		// py_s holds the current index into each list of pys. add advances it after each string is
		// built.
		int[] py_s = new int[pys.size()];
		for (int i = 0; i < py_s.length; i++) {
			py_s[i] = 0;
		}

		int length = pys.size();
		// count is advanced in the body, and the bound of 51 limits the output to 52 strings. Five
		// lists of four entries (1024 combinations) would therefore yield only the first 52, all
		// starting with the first entries of the leading lists.
		for (int count = 0; count <= 51;) {
			String str = "";
			for (int i = 0; i < length; i++) {
				// A null or empty list ends the joining at that position, so the string holds only
				// the parts before it.
				if( pys.get(i) != null && pys.get(i).size() != 0) {
					str += pys.get(i).get(py_s[i]);
				} else {
					break;
				}
			}
			// Added unconditionally, so a partly joined string still becomes a candidate.
			py_buf.add(str);
			count++;
			// Stops as soon as add reports that every combination has been produced, which is
			// usually before the cap for short splits.
			if (!add(py_s, pys, length - 1)) {
				break;
			}
		}
		return py_buf;
	}  

	/**
	 * Trims result in place to the entries of minimal length and sorts them in natural String
	 * order. Returns true when result was non-empty, which tells getPyList the prefix scan
	 * succeeded; an empty list is left as it is and gives false.
	 */
	private static boolean dealExt(ArrayList<String> result) {
		if(result.size() != 0) {
			// 100 works as a starting minimum because no spelling in the table is that long; the
			// first pass finds the real shortest length, for example 5 for [chuai, chuan, chuang].
			int min_len = 100;
			for(int i=0; i<result.size(); i++) {
				String temp = result.get(i);
				if(temp.length() < min_len) {
					min_len = temp.length();
				}
			}
			for(int i=0; i<result.size(); i++) {
				String temp = result.get(i);
				if(temp.length() > min_len) {
					// Stepping i back after remove makes the loop re-check the entry that shifted
					// into slot i. Without it, two long entries in a row would leave the second
					// one in place.
					result.remove(i);
					i--;
				}
			}
			// Sorting settles the order the HashMap scan left open, so [chuan, chuai] always
			// becomes [chuai, chuan].
			Collections.sort(result);
			return true;
		}
		return false;
	}
	 
}
