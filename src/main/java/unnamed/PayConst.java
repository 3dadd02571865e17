/*
 * Holds the integer codes shared by the payment classes: channel types such as PayParams' default
 * payType PAY_TYPE_NOFEE, fee attributes, carrier IDs and payment results, plus the name of the
 * folder for fee files. Codes need to be distinct only within their own group. The groups overlap:
 * -1 is both PAY_TYPE_Free and PAY_Attribute_Ohter, and 0 is PAY_TYPE_NOFEE, PAY_Attribute_Self
 * and PAY_RESULT_SUCCESS. So a value means nothing without knowing its group. For result codes,
 * PayParams.setPayResult writes a reason text for -1, -2 and -3 only.
 */
package unnamed;

/**
 * 支付类型定义，支付结果定义，常量定义
 *
 */
public class PayConst {
    /** 储存计费信息的文件夹名称(相对于沙盒中files的路径)*/
    public static final String PAY_FILES_PATH = "wbPayFiles";

    /** 支付通道：无费用*/
    public static final int PAY_TYPE_NOFEE = 0;
    /** 支付通道：QPAY*/
    public static final int PAY_TYPE_QPAY = 1;
    /** 支付通道：MM支付*/
    public static final int PAY_TYPE_MM = 2;
    /** 支付通道：移动游戏支付*/
    public static final int PAY_TYPE_CMGAME = 3;
    /** 支付通道：联通支付*/
    public static final int PAY_TYPE_UNI = 4;
    /** 支付通道：联通Wo支付*/
    public static final int PAY_TYPE_UNIWo = 5;
    /** 支付通道：电信EStore支付*/
    public static final int PAY_TYPE_CTEStore = 6;
    /** 支付通道：电信爱游戏(E Game)支付*/
    public static final int PAY_TYPE_Egame = 7;
    /** 支付通道：网游支付*/
    public static final int PAY_TYPE_NetPay = 13;
    /**
     * The low channel numbers are neither declared in order nor contiguous: 11, 10 and 9 follow
     * 13, and no constant here uses 8 or 12.
     */
    public static final int PAY_TYPE_WXPay = 11;
    public static final int PAY_TYPE_AliPay = 10;
    public static final int PAY_TYPE_Telecom = 9;
    /** 支付通道：小米微信*/
    public static final int PAY_TYPE_MiWeChat = 108;
    /**
     * From 100 to 116 each value is used exactly once, with 108 declared earlier, above this
     * block.
     */
    public static final int PAY_TYPE_Amigo = 100;
    public static final int PAY_TYPE_Duoku = 101;
    public static final int PAY_TYPE_Kugou = 102;
    public static final int PAY_TYPE_360 = 103;
    public static final int PAY_TYPE_OPPO = 104;
    public static final int PAY_TYPE_Anzhi = 105;
    public static final int PAY_TYPE_Mi = 106;
    public static final int PAY_TYPE_Vivo = 107;
    public static final int PAY_TYPE_Meizu = 109;
    public static final int PAY_TYPE_UC = 110;
    public static final int PAY_TYPE_Midas = 111;
    public static final int PAY_TYPE_GooglePlay = 112;
    public static final int PAY_TYPE_Huawei = 113;
    public static final int PAY_TYPE_YSDK = 114;
    public static final int PAY_TYPE_COOLPAD = 115;
    public static final int PAY_TYPE_AliGame = 116;

    /** 支付通道：免费*/
    public static final int PAY_TYPE_Free = -1;

    /** 计费属性：自定义（不属于以下类别）*/
    public static final int PAY_Attribute_Ohter = -1;
    /** 计费属性：运营商默认*/
    public static final int PAY_Attribute_Self = 0;
    /** 计费属性：运营商计费道具*/
    public static final int PAY_Attribute_Operator = 1;
    /** 计费属性：联网在线道具*/
    public static final int PAY_Attribute_Online = 2;
    /** 计费属性：渠道形象（第三方营销）道具*/
    public static final int PAY_Attribute_OutChannel = 3;


    /** 移动运营商：CMCC*/
    public static final int PAY_OPERATOR_CMCC = 1;
    /** 移动运营商：UNICOM*/
    public static final int PAY_OPERATOR_UNICOM = 2;
    /** 移动运营商：TELECOM*/
    public static final int PAY_OPERATOR_TELECOM = 3;

    /** 支付结果：成功*/
    public static final int PAY_RESULT_SUCCESS = 0;
    /** 支付结果：失败*/
    public static final int PAY_RESULT_FAIL = 1;
    /** 支付结果：取消*/
    public static final int PAY_RESULT_CANCEL = 2;
    /** 支付结果：出错，该出错原因表明需要重新进行购买流程（比如购买物品已经被买完了，重新选择物品购买等）*/
    public static final int PAY_RESULT_ERROR = -1;
    /** 支付结果：未初始化*/
    public static final int PAY_RESULT_UNINIT = -2;
    /** 支付结果：计费点错误*/
    public static final int PAY_RESULT_PAYCODERROR = -3;
    /** 支付结果：未知*/
    public static final int PAY_RESULT_OTHER = -4;
}
