/*
 * Holds ten theme attribute ids in a fixed order, suited to resolving them in one styled-attribute
 * lookup and reading the results by position.
 */
package app.theme;

import moye.sine.market.R;

public abstract
class ThemeAttrs 
{
	public static final int[] themeAttrs={R.attr.theme_primary,
		R.attr.theme_primarydark,
		R.attr.theme_cardbg,
		R.attr.theme_headerbg,
		R.attr.theme_waterfallbg,
		R.attr.theme_windowbg,
		R.attr.theme_titletext,
		R.attr.theme_person_bg,
		R.attr.theme_person_name,
		R.attr.theme_person_caption,
	};
}
