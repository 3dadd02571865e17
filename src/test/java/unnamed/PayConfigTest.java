/*
 * Loads fee configuration XML through PayConfig.loadXmlFile and checks the settings, fee items and
 * lookups it yields. The first test reads the bundled asset feedata.xml. The second writes files
 * into the app's private files directory. It shows that a file there wins over the asset of the
 * same name, that a missing file leaves the earlier config as it was, and that a price that is not
 * a number stops parsing at that point.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PayConfigTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Writes into the app's private files directory, replacing any file of that name, which is
     * where loadXmlFile looks before the assets.
     */
    private void writeFile(String name, String xml) throws IOException {
        try (FileOutputStream out = ctx.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(xml.getBytes("UTF-8"));
        }
    }

    @Test
    public void loadsSettingsAndFeeItemsFromAnAsset() {
        PayConfig config = new PayConfig();
        // No file has been written in this test, so the values asserted below come from the asset.
        config.loadXmlFile(ctx, "feedata.xml");

        assertEquals("demo_app", config.getAppId());
        assertEquals("demo_key", config.getAppKey());
        assertEquals("Demo Co", config.getCompany());
        assertEquals("400-000-0000", config.getTel());
        assertEquals("test", config.getValue("channel"));
        // getFeeInfoString holds the raw XML text of the last file that loaded.
        assertTrue(config.getFeeInfoString().contains("<appid>demo_app</appid>"));

        // Both asset items share ID 1: getFeeItem(1) gives the c001 item, and getFeeItem(1, 1200)
        // picks the one priced 1200. An unknown ID, or a price with no matching item, gives null
        // rather than an empty result.
        assertEquals(2, config.getFeeItemNumber());
        assertEquals("c001", config.getFeeItem(1).getCode());
        PayConfig.FeeItem second = config.getFeeItem(1, 1200);
        assertEquals("130 gems", second.getDesc());
        assertEquals(2, config.getFeeItemList(1).size());
        assertSame(second, config.getFeeItemList(1).get(1));
        assertNull(config.getFeeItem(2));
        assertNull(config.getFeeItem(1, 700));
        assertNull(config.getFeeItemList(2));
    }

    @Test
    public void filesDirWinsMissingFileKeepsConfigAndBadNumberEndsParse() throws IOException {
        // The asset has the same name, so appid "from_file" and zero fee items show that only the
        // file was read.
        writeFile("feedata.xml", "<data><appid>from_file</appid></data>");
        PayConfig config = new PayConfig();
        config.loadXmlFile(ctx, "feedata.xml");
        assertEquals("from_file", config.getAppId());
        assertEquals(0, config.getFeeItemNumber());

        String text = config.getFeeInfoString();
        // The failed load must keep the very same string object and all fields, not blank them.
        config.loadXmlFile(ctx, "missing.xml");
        assertSame(text, config.getFeeInfoString());
        assertEquals("from_file", config.getAppId());

        // Item 3 parses. Item 4's price "ten" ends the parse, so appkey, which comes after it, is
        // never read and stays null, while appid, absent from this file, keeps its earlier value.
        writeFile("bad.xml", "<data><feeinfo><ID>3</ID><price>100</price></feeinfo>"
                + "<feeinfo><ID>4</ID><price>ten</price></feeinfo><appkey>after</appkey></data>");
        config.loadXmlFile(ctx, "bad.xml");
        assertEquals(1, config.getFeeItemNumber());
        assertEquals(100, config.getFeeItem(3).getPrice());
        assertNull(config.getAppKey());
        assertEquals("from_file", config.getAppId());
    }
}
