/*
 * Holds the domain suffixes search uses to decide whether typed text is an address or a search
 * query.
 */
package com.elsatec.webview;

public class YuMing {
	/**
	 * Each entry is matched as a substring of the lowercased input and must appear after its first
	 * character; search stops at the first hit and every hit takes the same path, so order and
	 * repeated entries do not change the result. For example "news.cn" matches ".cn" and loads
	 * over https, while "cn" alone matches nothing and is searched.
	 */
	static String[] domain = new String[] { ".com", ".net", ".org", ".int",
			".edu", ".gov", ".mil", ".biz", ".info", ".name", ".pro",
			".museum", ".aero", ".coop", ".travel", ".asia", ".jobs", ".mobi",
			".tel", ".cat.", ".cn",
			".us", ".uk", ".ac", ".cu",
			".ie", ".mu", ".sm", ".ad", ".cv", ".il", ".mv", ".sn", ".ae",
			".cx", ".im", ".mw", ".so", ".af", ".cy", ".in", ".mx", ".sr",
			".ag", ".cz", ".io", ".my", ".st", ".ai", ".de", ".iq", ".mz",
			".su", ".al", ".dj", ".ir", ".na", ".sv", ".am", ".dk", ".is",
			".nc", ".sy", ".an", ".dm", ".it", ".ne", ".sz", ".ao", ".do",
			".jeersey", ".nf", ".tc", ".aq", ".dz", ".jm", ".ng", ".td", ".as",
			".ec", ".jo", ".ni", ".tf", ".at", ".ee", ".jp", ".nl", ".tg",
			".au", ".eg", ".ke", ".no", ".th", ".aw", ".eh", ".kg", ".np",
			".tj", ".az", ".er", ".kh", ".nr", ".tk", ".ba", ".es", ".ki",
			".nt", ".tm", ".bb", ".et", ".km", ".nu", ".tn", ".bd", ".fi",
			".kn", ".nz", ".to", ".be", ".fj", ".kp", ".om", ".tp", ".bf",
			".fk", ".kr", ".pa", ".tr", ".bg", ".fm", ".kw", ".pe", ".tt",
			".bh", ".fr", ".ky", ".pf", ".tv", ".bi", ".fx", ".kz", ".pg",
			".tw", ".bj", ".ga", ".la", ".ph", ".tz", ".bm", ".gb", ".lb",
			".pk", ".ua", ".bo", ".ge", ".li", ".pl", ".ug", ".br", ".gf",
			".lk", ".pm", ".uk", ".bs", ".gg", ".lr", ".pn", ".um", ".bt",
			".gh", ".ls", ".pr", ".us", ".bv", ".gi", ".lt", ".pt", ".uy",
			".bw", ".gl", ".lu", ".pw", ".uz", ".by", ".gm", ".lv", ".py",
			".va", ".bz", ".gn", ".ly", ".qa", ".vc", ".ca", ".gp", ".ma",
			".re", ".ve", ".cc", ".gq", ".mc", ".ro", ".vg", ".cd", ".gr",
			".md", ".ru", ".vi", ".cf", ".gs", ".mg", ".rw", ".vn", ".cg",
			".gt", ".mh", ".sa", ".vu", ".ch", ".gu", ".mk", ".sb", ".wf",
			".ci", ".gw", ".ml", ".sd", ".ws", ".ck", ".gy", ".mm", ".se",
			".ye", ".cl", ".hk", ".mn", ".sg", ".yt", ".cm", ".hn", ".mo",
			".sh", ".yu", ".cn", ".hr", ".mp", ".si", ".zm", ".co", ".ht",
			".mq", ".sj", ".zr", ".cr", ".hu", ".ms", ".sk", ".cs", ".id",
			".mt", ".sl" };
}
