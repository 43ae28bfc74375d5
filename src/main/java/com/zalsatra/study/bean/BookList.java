/*
 * Two-level table of contents: chapters that each have a name and a list of sections. Each section
 * carries an id, a name and a video count, all as strings.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 教材的章节
 */
public class BookList {
	private List<CataLogList> cataLogList;

	public List<CataLogList> getCataLogList() {
		return cataLogList;
	}

	public static class CataLogList {
		private String catalogname;
		private List<SonCatalogList> sonCatalogList;

		public String getCatalogname() {
			return catalogname;
		}

		public List<SonCatalogList> getSonCatalogList() {
			return sonCatalogList;
		}

		/**
		 * 小节
		 */
		public static class SonCatalogList {
			/**
			 * Three fields share one declaration; videonum is a count kept as text.
			 */
			private String id, catalogname, videonum;

			public String getId() {
				return id;
			}

			public String getCatalogname() {
				return catalogname;
			}

			public String getVideonum() {
				return videonum;
			}
		}
	}
}
