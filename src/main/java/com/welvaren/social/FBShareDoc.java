package com.welvaren.social;

/**
 * What to share on Facebook: a link, or a local image file.
 */
public class FBShareDoc {
	/**
	 * Public fields, null until set; fill the one that applies.
	 */
	public String link;
	public String imageUrl;
}
