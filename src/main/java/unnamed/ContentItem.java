/*
 * Serializable record of one content post: id, type, text, timestamps, counts, images, audio,
 * author, an optional quoted ContentItem and optional contest details. Both classes are
 * public-field holders filled by their constructors. ContestInfo is a non-static inner class, so
 * creating one needs an enclosing ContentItem instance, and serializing it also writes that
 * enclosing instance.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 详情实体
 * 
 */
public class ContentItem implements Serializable {

	private static final long serialVersionUID = 2907600373760328218L;

	public long content_id;
	public int type;
	public String content;
	public int data_flag;
	public String format_create_time;
	public String create_time;
	public int reblog_num;
	public int reply_num;
	// images
	public List<ImageInfo> images;
	// audio
	public AudioInfo audio;
	// user
	public UserAccount user;
	// 原文和原文中的用户
	public ContentItem source_content;
	public ContestInfo contest;
	public String client;
	public String title;

	/**
	 * The contest argument is named params. format_create_time comes last in the argument list but
	 * is assigned first.
	 */
	public ContentItem(long content_id, int type, String content,
			List<ImageInfo> images, AudioInfo audio, String create_time,
			int data_flag, int reblog_num, int reply_num, UserAccount user,
			ContentItem source_content,ContestInfo params,String client, String title,String format_create_time) {
		super();
		this.format_create_time = format_create_time;
		this.content_id = content_id;
		this.type = type;
		this.content = content;
		this.images = images;
		this.audio = audio;
		this.create_time = create_time;
		this.data_flag = data_flag;
		this.reblog_num = reblog_num;
		this.reply_num = reply_num;
		this.user = user;
		this.source_content = source_content;
		this.contest=params;
		this.client = client;
		this.title = title;
	}

	

	/**
	 * Leaves every field at its Java default: null references and zero numbers.
	 */
	public ContentItem() {
	}



	public class ContestInfo implements  Serializable{

		private static final long serialVersionUID = -1511501912849072072L;

		/**
		 * A boxed Long, so it can be null, unlike the primitive scores.
		 */
		public Long contestId;
		/**
		 * 赛别。用户匹配赛别图标
		 */
		public String cn;
		/**
		 * 客队比分
		 */
		public int as;
		/**
		 * 主队比分
		 */
		public int hs;
		public int status;
		public double handicap;
		public int type;
		public double odds;
		public BigDecimal back;
		public BigDecimal bet;
		/**
		 * 主队名称
		 */
		public String hn;
		/**
		 * 客队名称
		 */
		public String an;
		/**
		 * 主队logo
		 */
		public String hl;
		/**
		 * 客队logo
		 */
		public String al;
		public String support;
		public String time;
		public String play;
		public String color;
		
		/**
		 * Arguments arrive in a different order from the fields. competitionName fills cn,
		 * awayName fills an, awayScore fills as, homeName fills hn, homeScore fills hs, homeLogo
		 * fills hl and awayLogo fills al. Names and scores come away-first, while logos come
		 * home-first.
		 */
		public ContestInfo(Long contestId, String competitionName,
				String color, String awayName, int awayScore, String homeName,
				int homeScore, String time, String play, double handicap,
				String support, double odds, BigDecimal bet, BigDecimal back,int status, String homeLogo, String awayLogo,int type) {
			super();
			this.contestId = contestId;
			this.cn = competitionName;
			this.color = color;
			this.an = awayName;
			this.as = awayScore;
			this.hn = homeName;
			this.hs = homeScore;
			this.time = time;
			this.play = play;
			this.handicap = handicap;
			this.support = support;
			this.odds = odds;
			this.bet = bet;
			this.back = back;
			this.status = status;
			this.hl = homeLogo;
			this.al = awayLogo;
			this.type=type;
		}
		

	}

}
