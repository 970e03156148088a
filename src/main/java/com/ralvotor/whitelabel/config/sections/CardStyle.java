/*
 * Turns one card-style JSON object into flat public fields that list and grid cards read when
 * drawing. Almost every value is read in its own try block, so a missing key or wrong type falls
 * back to a hard-coded default without affecting other fields. Sizes such as paddings, radii,
 * image size and card width and height are converted from dp to pixels with
 * Helper.convertDpToPixel while parsing. Font sizes are kept as raw numbers. When styleDict is
 * null, only enabled is set and every other field keeps its initializer or the Java default. The
 * no-argument constructor leaves everything at those defaults, with enabled false.
 */
package com.ralvotor.whitelabel.config.sections;

import android.content.Context;

import com.ralvotor.whitelabel.other.helper.Helper;

import org.json.JSONObject;

public class CardStyle {

	public  String sharingIcon;
	public boolean shareEnabled = false;
	private boolean thumbHidden = false;
	public boolean enabled = false; 
	public String layoutType;
	public String cardLayoutType;
	public String imageScaleType;
	/**
	 * Kept at one column by two rows unless "card_count" supplies two parseable integers.
	 */
	public int gridColumns = 1;
	public int gridRows = 2;
	public String backgroundColor;
	public String menuColor;
	/**
	 * Each four-element array is filled in the order of the comma-separated source string, index 0
	 * taking the first number.
	 */
	public float[] menuPadding = new float[4];
	public float[] pagePadding = new float[4];
	public float[] imageRadius = new float[4];
	public float[] detailRadius = new float[4];
	public float imageSize;
    public float cardWidth;
	public float cardHeight;
	public boolean excerptEnabled;
	public boolean categoryLabelVisible;
    public String excerptColor;
	public float excerptFontSize;
	public float excerptFontSizeLarge;
    public String excerptAlignment;
	public String titleColor;
	public float titleFontSize;
	public float titleFontSizeLarge;
	public int titleMaxLines;
	public String titleAlignment;
	public String byLineAlignment;
    public boolean byLineEnabled;
    public String byLineColor;
    public String byLineFontFamily;
    public float byLineFontSize;
	public float byLineFontSizeLarge;
    public String byLineSeparator;
    public String byLineMetaColor;
	public float cornerRadius;
	public int columnCount;
	public String tapColor;
	public int tapFontSize;
	public boolean galleryIconVisible = true;
	public boolean videoIconVisible = true;
	private boolean contextMenuEnabled = false;
	private boolean cardEnabled = false;
	public String listStyle;
	public boolean dateEnabled;
	public String dateColor;
	public boolean cardLabelEnabled;
    public String dateFontFamily;
    public float dateFontSize;
	public float dateFontSizeLarge;
    public String excerptFontFamily;
    public String imageRatio;

    public CardExtras extraConfig;

	public CardStyle() {
	}

	public  CardStyle(Context context, JSONObject styleDict){
		try{
			// This assignment cannot throw, so every call of this constructor marks the style
			// enabled, including when styleDict is null.
			enabled = true;
		}catch(Exception e){
			enabled = false;
		}

		if(styleDict!=null){
			try{
				backgroundColor = styleDict.getString("bg");
			}catch(Exception e){
				backgroundColor = "#FFFFFF";
			}
			try{
				menuColor = styleDict.getString("menu_c");
			}catch(Exception e){
				menuColor = "#FFFFFF";
			}
			try{
				this.layoutType = styleDict.getString("type");
			}catch(Exception e){
				this.layoutType = "titleThenImage";
			}
			try{
				// Reads the same "type" key as layoutType, so both fields always hold the same
				// value.
				this.cardLayoutType = styleDict.getString("type");
			}catch(Exception e){
				this.cardLayoutType = "titleThenImage";
			}

			try{
				this.imageScaleType = styleDict.getString("scale_type_image");
			}catch(Exception e){
				this.imageScaleType = "CENTER_CROP";
			}
			try{
				// A missing key yields "", which splits to one element, so the defaults stay.
				// "2,3" gives 2 columns and 3 rows. With "2,x", gridColumns becomes 2 before
				// parsing fails, leaving gridRows at 2. Only NumberFormatException is caught here.
				String[] gridBalance = styleDict.optString("card_count").split(",");
				if(gridBalance!=null && gridBalance.length>=2){
					this.gridColumns = Integer.parseInt(gridBalance[0]);
					this.gridRows = Integer.parseInt(gridBalance[1]);
				}
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
			try{
				// "m" must hold at least four comma-separated integers. Fewer parts throw
				// ArrayIndexOutOfBoundsException and a part such as " 8" fails parseInt; in either
				// case the catch overwrites all four sides with 5dp, including sides already
				// assigned.
				String[] temp = styleDict.getString("m").split(",");
				menuPadding[0] = Helper.convertDpToPixel(context,Integer.parseInt(temp[0]));
				menuPadding[1] = Helper.convertDpToPixel(context,Integer.parseInt(temp[1]));
				menuPadding[2] = Helper.convertDpToPixel(context,Integer.parseInt(temp[2]));
				menuPadding[3] = Helper.convertDpToPixel(context,Integer.parseInt(temp[3]));
			}catch(Exception e){
				menuPadding[0] = Helper.convertDpToPixel(context,5);
				menuPadding[1] = Helper.convertDpToPixel(context,5);
				menuPadding[2] = Helper.convertDpToPixel(context,5);
				menuPadding[3] = Helper.convertDpToPixel(context,5);
			}
			try{
				String[] temp = styleDict.getString("p").split(",");
				pagePadding[0] = Helper.convertDpToPixel(context,Integer.parseInt(temp[0]));
				pagePadding[1] = Helper.convertDpToPixel(context,Integer.parseInt(temp[1]));
				pagePadding[2] = Helper.convertDpToPixel(context,Integer.parseInt(temp[2]));
				pagePadding[3] = Helper.convertDpToPixel(context,Integer.parseInt(temp[3]));
			}catch(Exception e){
				pagePadding[0] = Helper.convertDpToPixel(context,5);
				pagePadding[1] = Helper.convertDpToPixel(context,5);
				pagePadding[2] = Helper.convertDpToPixel(context,5);
				pagePadding[3] = Helper.convertDpToPixel(context,5);
			}
			try{
				String[] cornerRadius = styleDict.getString("i_cr").split(",");
				imageRadius[0] = Helper.convertDpToPixel(context,Integer.parseInt(cornerRadius[0]));
				imageRadius[1] = Helper.convertDpToPixel(context,Integer.parseInt(cornerRadius[1]));
				imageRadius[2] = Helper.convertDpToPixel(context,Integer.parseInt(cornerRadius[2]));
				imageRadius[3] = Helper.convertDpToPixel(context,Integer.parseInt(cornerRadius[3]));
			}catch(Exception e){
				imageRadius[0] = Helper.convertDpToPixel(context,5);
				imageRadius[1] = Helper.convertDpToPixel(context,5);
				imageRadius[2] = Helper.convertDpToPixel(context,5);
				imageRadius[3] = Helper.convertDpToPixel(context,5);
			}
			try{
				String[] detailRadius = styleDict.getString("d_cr").split(",");
				this.detailRadius[0] = Helper.convertDpToPixel(context,Integer.parseInt(detailRadius[0]));
				this.detailRadius[1] = Helper.convertDpToPixel(context,Integer.parseInt(detailRadius[1]));
				this.detailRadius[2] = Helper.convertDpToPixel(context,Integer.parseInt(detailRadius[2]));
				this.detailRadius[3] = Helper.convertDpToPixel(context,Integer.parseInt(detailRadius[3]));
			}catch(Exception e){
				this.detailRadius[0] = Helper.convertDpToPixel(context,5);
				this.detailRadius[1] = Helper.convertDpToPixel(context,5);
				this.detailRadius[2] = Helper.convertDpToPixel(context,5);
				this.detailRadius[3] = Helper.convertDpToPixel(context,5);
			}
			try{
				// getInt also accepts numeric strings; on a missing key or non-number, the image
				// size falls back to 10dp.
				this.imageSize = Helper.convertDpToPixel(context,styleDict.getInt("i_s"));
			}catch(Exception e){
				this.imageSize = Helper.convertDpToPixel(context,10);
			}
            try{
                this.cardWidth = Helper.convertDpToPixel(context,styleDict.getInt("w"));
            }catch(Exception e){
                // Cards default to 320dp wide and 300dp high when "w" or "h" is absent or not
                // numeric.
                this.cardWidth = Helper.convertDpToPixel(context,320f);
            }
			try{
				this.cardHeight = Helper.convertDpToPixel(context,styleDict.getInt("h"));
			}catch(Exception e){
				this.cardHeight = Helper.convertDpToPixel(context,300f);
			}
			try{

				JSONObject excerptDescription = styleDict.optJSONObject("excerpt");
				// When "excerpt" is absent, optJSONObject hands null to Helper.getBoolean; any
				// exception from that path turns excerpts off.
				this.excerptEnabled = Helper.getBoolean(excerptDescription,"s");

			}catch (Exception e){
				this.excerptEnabled = false; 
			}
			try{

				int isCatLabel = styleDict.optInt("isCatLabel");
				// optInt yields 0 for a missing or non-numeric key, so the category label shows
				// only when "isCatLabel" is exactly 1.
				this.categoryLabelVisible = (isCatLabel == 1);

			}catch (Exception e){
				this.categoryLabelVisible = false;
			}
			
			try{
				// When "excerpt" is missing, optJSONObject returns null and getString throws
				// NullPointerException, so the default applies. The same pattern is used for the
				// "t", "by" and "date" objects below.
				this.excerptColor = styleDict.optJSONObject("excerpt").getString("fc");
			}catch (Exception e){
				this.excerptColor = "#000000";
			}
			try{
                this.excerptFontSize = styleDict.optJSONObject("excerpt").getInt("fs");
			}catch (Exception e){
				this.excerptFontSize = 16;
			}
			try{
                // Reads the same "fs" as excerptFontSize, so the larger default of 18 applies only
                // when "fs" cannot be read.
                this.excerptFontSizeLarge = styleDict.optJSONObject("excerpt").getInt("fs");
			}catch (Exception e){
				this.excerptFontSizeLarge = 18;
			}
			try{
				// optString returns "" for a missing "ta", so "l" is used only when the whole
				// "excerpt" object is absent.
				this.excerptAlignment = styleDict.optJSONObject("excerpt").optString("ta");
			}catch (Exception e){
				this.excerptAlignment = "l";
			}

			try{
				this.titleColor = styleDict.optJSONObject("t").getString("fc");
			}catch (Exception e){
				this.titleColor = "#000000";
			}
			
			try{
				this.titleFontSize = styleDict.optJSONObject("t").getInt("fs");
			}catch (Exception e){
				this.titleFontSize = 18f;
			}
			try{
				this.titleFontSizeLarge = styleDict.optJSONObject("t").getInt("fs");
			}catch (Exception e){
				this.titleFontSizeLarge = 22f;
			}

			try{
				// optInt supplies 3 for a missing "ml"; the catch covers a missing "t" object.
				this.titleMaxLines = styleDict.optJSONObject("t").optInt("ml", 3);
			}catch (Exception e){
				this.titleMaxLines = 3;
			}

			try{
				this.titleAlignment = styleDict.optJSONObject("t").optString("ta");
			}catch (Exception e){
				this.titleAlignment = "l";
			}
			try{
				this.byLineAlignment = styleDict.optJSONObject("by").optString("ta");
			}catch (Exception e){
				this.byLineAlignment = "l";
			}
			try{
				this.byLineEnabled = Helper.getBoolean(styleDict.optJSONObject("by"),"s");
			}catch (Exception e){
				// Unlike excerpts, by-lines stay enabled when the flag cannot be read.
				this.byLineEnabled = true;
			}
			
			try{
				this.byLineColor = styleDict.optJSONObject("by").getString("fc");
			}catch (Exception e){
				this.byLineColor = "#888888";
			}
		
			try{
				this.byLineFontFamily = styleDict.optJSONObject("by").getString("fn");
			}catch (Exception e){
				this.byLineFontFamily = "HelveticaNeue-Light";
			}
			try{
				this.byLineFontSize = styleDict.optJSONObject("by").getInt("fs");
			}catch (Exception e){
				this.byLineFontSize = 12f;
			}
			try{
                this.byLineFontSizeLarge = styleDict.optJSONObject("by").getInt("fs");
			}catch (Exception e){
				this.byLineFontSizeLarge = 13f;
			}

			try{
				this.tapFontSize = styleDict.optInt("tap_fs");
			}catch (Exception e){
				this.tapFontSize = 12;
			}
			try{
				this.tapColor = styleDict.optString("tap_fc");
			}catch (Exception e){
				this.tapColor = "#ffffff";
			}
			try{
				this.byLineSeparator = styleDict.optJSONObject("by").getString("sp");
			}catch (Exception e){
				this.byLineSeparator = " | ";
			}
			
			try{
				// Uses the same "fc" value as byLineColor, so both colours match whenever it is
				// present.
				this.byLineMetaColor = styleDict.optJSONObject("by").getString("fc");
			}catch (Exception e){
				this.byLineMetaColor = "#888888";
			}
			try{
				this.cornerRadius =Helper.convertDpToPixel(context,styleDict.getInt("cr"));
			}catch (Exception e){
				this.cornerRadius = Helper.convertDpToPixel(context,5);
			}
			
			// "cs" is read here as a column count with a default of 2, and again below as the
			// boolean behind cardEnabled.
			this.columnCount = styleDict.optInt("cs",2);
			
			// Context menus stay on unless "is_context_menu" is present with a value other than 1.
			this.contextMenuEnabled = (styleDict.optInt("is_context_menu",1))==1;
			try{
				this.shareEnabled = Helper.getBoolean(styleDict,"share");
			}catch (Exception e){
				this.shareEnabled = false;
			}
			try{
				// optBoolean returns true when the key is missing or not boolean-like, so gallery
				// and video icons show by default.
				this.galleryIconVisible = styleDict.optBoolean("isGalleyIcon",true);
			}catch (Exception e){
				this.galleryIconVisible = true;
			}
			try{
				this.videoIconVisible = styleDict.optBoolean("isVideoIcon",true);
			}catch (Exception e){
				this.videoIconVisible = true;
			}
			try{
				this.thumbHidden = Helper.getBoolean(styleDict,"is_hide_thumb");
			}catch (Exception e){
				this.thumbHidden = false;
			}
			try{
				this.cardEnabled = Helper.getBoolean(styleDict,"cs");
			}catch (Exception e){
				this.cardEnabled = false;
			}

			this.listStyle = styleDict.optString("list_style");

			try{
				this.sharingIcon = styleDict.getString("sharingIcon");
			}catch(Exception e){
				this.sharingIcon = "";
			}
			
			try{
				this.dateEnabled = Helper.getBoolean(styleDict.optJSONObject("date"),"s");
			}catch (Exception e){
				this.dateEnabled = true;
			}
			try{
				this.dateColor = styleDict.optJSONObject("date").getString("fc");
			}catch (Exception e){
				this.dateColor = "#FF5600";
			}
			try{
				this.cardLabelEnabled = Helper.getBoolean(styleDict,"isCardLabelEnable");
			}catch (Exception e){
				this.cardLabelEnabled = false;
			}
			
			try{
				// Both font families are read from top-level keys, not from the "date" or
				// "excerpt" objects that hold the other date and excerpt settings.
				this.dateFontFamily = styleDict.getString("dateFontFamily");
			}catch (Exception e){
				this.dateFontFamily= "HelveticaNeue-Light";
			}
			try{
			    this.dateFontSize = styleDict.optJSONObject("date").getInt("fs");
			}catch (Exception e){
				this.dateFontSize = 12f;
			}
			try{
			    // Shares the "date" object's "fs" with dateFontSize; 13 is used only when it
			    // cannot be read.
			    this.dateFontSizeLarge = styleDict.optJSONObject("date").getInt("fs");
			}catch (Exception e){
				this.dateFontSizeLarge = 13f;
			}

			try{
				this.excerptFontFamily = styleDict.getString("excerptFontFamily");
			}catch (Exception e){
				this.excerptFontFamily= "RobotoCondensed-Light";
			}

			// An empty string when "ir" is missing, with no ratio default here.
			this.imageRatio = styleDict.optString("ir");
		}
	}

	public boolean isContextMenuEnabled() {
		return contextMenuEnabled;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public boolean isThumbHidden() {
		return thumbHidden;
	}

	public boolean isCardEnabled() {
		return cardEnabled;
	}

}
