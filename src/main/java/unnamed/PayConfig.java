/*
 * Loads one XML configuration file into memory: plain key/value settings and a list of fee items.
 * readFile first looks in the app's private files directory and then in assets, and loadXmlFile
 * walks the text with a pull parser, filling configValues and feeItems. The getters only read
 * those two collections, so they return nothing until loadXmlFile has succeeded. Repeated loads
 * merge into the same collections rather than replacing them.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import com.google.extra.Debug;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PayConfig {

    /**
     * One fee point parsed from a feeinfo element; fields left out of the XML keep their defaults,
     * such as 0 for ID and price and "" for code and desc.
     */
    public static class FeeItem {
        int     feeId;                  //计费点
        int     price;                  //价格
        String  code = "";              //计费代码
        String  desc = "";              //计费描述
        float   giftPercent = 0.0f;     //送币比例（针对此ID）

        public int getID() { return this.feeId; }

        public void setID(int id) {
            this.feeId = id;
        }

        public int getPrice() { return this.price; }

        public void setPrice(int value) {
            this.price = value;
        }

        public String getCode() {
            return this.code;
        }

        public void setCode(String value) {
            this.code = value;
        }

        public String getDesc() { return this.desc; }

        public void setDesc(String value) {
            this.desc = value;
        }

        public void setGiftPercent(float value) { this.giftPercent = value; }
    }

    /**
     * Keys are element names whose first following event is text; a later element with the same
     * name overwrites the earlier value.
     */
    HashMap<String, String> configValues = new HashMap<>();
    /**
     * Appended on every load, so loading twice keeps the earlier items and can hold duplicate IDs.
     */
    List<FeeItem> feeItems = new ArrayList<>();

    /**
     * The raw text of the last file read; it stays null until a read succeeds.
     */
    String feeInfoString = null;
    public String getFeeInfoString() { return feeInfoString; }

    /**
     * Reads the whole file into one buffer sized by available() and decodes it with the platform
     * default charset; returns null only when both sources fail.
     */
    private String readFile(Context ctx, String fileName) {
        //尝试从Download里读取文件
        try
        {
            FileInputStream fileStream = ctx.openFileInput(fileName);
            byte[] byteArray = new byte[fileStream.available()];
            fileStream.read(byteArray);
            fileStream.close();
            Debug.Log(fileName+" is loaded from download");
            return new String(byteArray);
        }
        catch (IOException e) {
        }

        //尝试从assets里读取
        try{
            AssetManager assetManager = ctx.getAssets();
            InputStream inputStream = assetManager.open(fileName);
            byte[] byteArray = new byte[inputStream.available()];
            inputStream.read(byteArray);
            inputStream.close();
            return new String(byteArray);
        }
        catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public void loadXmlFile(Context ctx, String fileName) {
        try {
            XmlPullParser xmlParser = Xml.newPullParser();

            String str = readFile(ctx, fileName);
            // A missing file leaves all earlier state unchanged.
            if(str == null)
                return;
            feeInfoString = str;
            xmlParser.setInput(new StringReader(str));
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser.getName();
                        // The parser advances before branching, so each branch sees the event that
                        // follows the start tag.
                        evtType = xmlParser.next();

                        // A data element is only a container: the loop continues on the current
                        // event, so its children are handled as top-level tags.
                        if ("data".equals(tag)) {
                            //继续向下走
                        } else if ("feeinfo".equals(tag)) {
                            FeeItem fee = null;
                            while (evtType != XmlPullParser.END_DOCUMENT) {
                                if (evtType == XmlPullParser.START_TAG) {
                                    tag = xmlParser.getName();
                                    int type = xmlParser.next();
                                    // Only text directly after a child start tag counts. Any tag
                                    // with text creates the FeeItem, including unknown tags, while
                                    // a bad number throws to the outer catch and stops the whole
                                    // load.
                                    if(type == XmlPullParser.TEXT) {
                                        String text = xmlParser.getText();
                                        if (text != null) {
                                            text = text.trim();
                                            if (fee == null)
                                                fee = new FeeItem();

                                            //赋值
                                            if ("ID".equals(tag))
                                                fee.setID(Integer.parseInt(text));
                                            else if ("price".equals(tag))
                                                fee.setPrice(Integer.parseInt(text));
                                            else if ("code".equals(tag))
                                                fee.setCode(text);
                                            else if ("desc".equals(tag))
                                                fee.setDesc(text);
                                            else if ("giftCoinPercent".equals(tag))
                                                fee.setGiftPercent(Float.parseFloat(text));
                                        }
                                    }
                                } else if (evtType == XmlPullParser.END_TAG) {
                                    // The item is kept only if some child had text. For example,
                                    // feeinfo with ID 3 and price 600 adds an item with those
                                    // values. The break leaves evtType on this END_TAG, and the
                                    // outer loop then passes it through default.
                                    if ("feeinfo".equals(xmlParser.getName())) {
                                        if (fee != null)
                                            feeItems.add(fee);
                                        break;
                                    }
                                }
                                evtType = xmlParser.next();
                            }
                        } else if(evtType == XmlPullParser.TEXT) {
                            String text = xmlParser.getText();
                            if(text != null) {
                                text = text.trim();
                                configValues.put(tag, text);
                            }
                        }
                        //当前事件尚未处理，不再调用next
                        continue;

                    default:
                        break;
                }
                evtType = xmlParser.next();
            }
        }
        catch (Exception e) {
            // Parse or number errors end the load, but the items and values read before the error
            // stay in place.
            Log.e("orion", e.toString());
        }
    }

    /**
     * Each getter returns null when the key was never loaded; keys match element names exactly,
     * including the capital in Tel.
     */
    public String getAppId() { return configValues.get("appid"); }
    public String getAppKey() { return configValues.get("appkey"); }
    public String getCompany() { return configValues.get("company"); }
    public String getTel() { return configValues.get("Tel"); }
   
    public String getValue(String key) { 
        return configValues.get(key); 
    }
    public List<FeeItem> getFeeItemList() { return feeItems; }

    /**
     * Returns null, not an empty list, when no item has this ID.
     */
    public List<FeeItem> getFeeItemList(int feeID) {
        List<FeeItem> matchedItems = null;
        for(FeeItem fi : feeItems) {
            if(fi != null && fi.getID() == feeID) {
                if(matchedItems == null)
                    matchedItems = new ArrayList<>();
                matchedItems.add(fi);
            }
        }
        return matchedItems;
    }

    /**
     * Returns the first match in file order.
     */
    public FeeItem getFeeItem(int feeID) {
        for(FeeItem fi : feeItems) {
            if(fi != null && fi.getID() == feeID)
                return fi;
        }
        return null;
    }

    /**
     * Both ID and price must match, so one ID can carry several prices.
     */
    public FeeItem getFeeItem(int feeID, int price) {
        for(FeeItem fi : feeItems) {
            if(fi != null && fi.getID() == feeID && fi.getPrice() == price)
                return fi;
        }
        return null;
    }

    public int getFeeItemNumber() { return feeItems.size(); }
}
