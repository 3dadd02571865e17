/*
 * Checks how PayParams turns a String map into typed fields and back, and what its setters change.
 * The first test parses a full map, expecting known keys in fields and the rest kept as extras,
 * and requires PayParams2HashMap to give back every key with the same text. The second checks the
 * fixed reason text set by failing results and that an agent supplies the pay type and attribute.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.libPay.BasePayAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayParamsTest {

    @Test
    public void mapBecomesFieldsAndExtrasAndComesBack() {
        HashMap<String, String> info = new HashMap<>();
        String[] pairs = {"payType", "11", "payId", "5", "payPrice", "600", "payCode", "c001",
                "payDesc", "gems", "userdata", "u1", "giftCoinPercent", "0.5", "payTimes", "2",
                "payResult", "0", "tradeId", "t1", "reason", "ok", "reasonCode", "r1",
                "giftCoinNum", "3", "discount", "0.8", "payAttribute", "2", "channel", "test"};
        // pairs alternates key and value, so the loop steps by two.
        for (int i = 0; i < pairs.length; i += 2)
            info.put(pairs[i], pairs[i + 1]);

        PayParams params = new PayParams(info);
        // "11" parses to PAY_TYPE_WXPay and "2" to PAY_Attribute_Ohter.
        assertEquals(PayConst.PAY_TYPE_WXPay, params.getPayType());
        assertEquals(600, params.getPayPrice());
        assertEquals(0.8f, params.getDiscount(), 0f);
        assertEquals(PayConst.PAY_Attribute_Ohter, params.getPayAttribute());
        // Only two keys, "channel" among them, end up as extras in getMap.
        assertEquals(2, params.getMap().size());
        assertEquals("test", params.getMap().get("channel"));

        // The round trip needs each field's text to match the input exactly. For example, discount
        // 0.8f must print as "0.8".
        HashMap<String, String> back = PayParams.PayParams2HashMap(params);
        for (Map.Entry<String, String> entry : info.entrySet())
            assertEquals(entry.getKey(), entry.getValue(), back.get(entry.getKey()));
        assertEquals(info.size(), back.size());
    }

    @Test
    public void resultSetsFixedReasonsAndAgentSetsTypeAndAttribute() {
        PayParams params = new PayParams();
        // A successful result keeps the caller's reason, while each failing code below overwrites
        // it with fixed text.
        params.setReason("mine");
        params.setPayResult(PayConst.PAY_RESULT_SUCCESS);
        assertEquals("mine", params.getReason());
        params.setPayResult(PayConst.PAY_RESULT_ERROR);
        assertTrue(params.getReason().contains("卖完"));
        params.setPayResult(PayConst.PAY_RESULT_UNINIT);
        assertTrue(params.getReason().contains("初始化"));
        params.setPayResult(PayConst.PAY_RESULT_PAYCODERROR);
        assertTrue(params.getReason().contains("计费信息"));

        // Once an agent is set, getPayType and getPayAttribute return the agent's values.
        params.setPayAgent(new BasePayAgent() {
            @Override
            public int getPayType() { return PayConst.PAY_TYPE_AliPay; }

            @Override
            public int getPayAttribute() { return PayConst.PAY_Attribute_Online; }
        });
        assertEquals(PayConst.PAY_TYPE_AliPay, params.getPayType());
        assertEquals(PayConst.PAY_Attribute_Online, params.getPayAttribute());
    }
}
