/*
 * Groups a fund's detail data into sections for asset configuration, managers, dividends, ratings
 * and key/value summary rows, plus a holdings list typed as FundHoldDetails. Each section wraps a
 * lists field of its own Item type, so a value is reached as section, then list, then item. Every
 * nested type is an inner (non-static) class, so each instance is tied to an enclosing instance of
 * the class that declares it.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FundBasicInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public FundAssetConf fund_asset_conf;//基金基本信息

	public class FundAssetConf implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		/**
		 * Scale figures are kept as strings rather than numbers, so they must be parsed before any
		 * arithmetic.
		 */
		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String category_name;	//投资风格
			public String capital_total;	//投资规模
			public String scale_info;	//规模变动
		}
	}

	public Manager manager;	//基金经理

	public class Manager implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			/**
			 * Each manager item holds its own list of fund records, giving two levels of lists
			 * under manager.
			 */
			public List<FundMngAchives> fund_mng_achives;
			public String manager_name;	//基金经理

			public class FundMngAchives implements Serializable {
				private static final long serialVersionUID = 1L;
				public double cp_rate_type;
				public double cp_rate;
				public String post_date;
				public String fund_name;
			}
		}
	}

	public Dividend dividend;	//分红送配

	public class Dividend implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String div_year;
			public String info;	//分红送配
		}
	}

	public Grade grade;	//投资评级

	public class Grade implements Serializable {
		private static final long serialVersionUID = 1L;
		public String last_rating_date;	//投资评级 日期
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			public String rating_inst;	//投资评级 机构
			/**
			 * rating_grade is an int, unlike the string fields used elsewhere in this class.
			 */
			public int rating_grade;	//投资评级
		}
	}

	public SummaRized summarized;

	public class SummaRized implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Item> lists;

		public class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			/**
			 * A generic key/value pair, so the summary is an open-ended list of pairs rather than
			 * fixed fields.
			 */
			public String key;		//基金基本信息
			public String value;
		}
	}

	/**
	 * Holdings use the top-level FundHoldDetails type rather than an inner class, so they can be
	 * built without a FundBasicInfo.
	 */
	public FundHoldDetails hold_details;

}
