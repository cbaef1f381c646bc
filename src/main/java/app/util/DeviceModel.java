/*
 * Lists device models, pairing each constant's name, used as a model label, with a device code
 * name. CURRENT_DEVICE takes the running device's code name from Build.DEVICE when the enum is
 * initialised. matchesNameOrCode accepts either form. Some code names are shared, for example L12
 * and L12U both use "diting", so a code-name match can fit more than one constant.
 */
package app.util;

import miui.os.Build;

public enum DeviceModel {
    /**
     * Its code name is whatever Build.DEVICE reports, so it can equal another constant's code
     * name.
     */
    CURRENT_DEVICE(Build.DEVICE),
    K8("odin"),
    L1("thor"),
    L2("zeus"),
    L2S("unicorn"),
    L3("cupid"),
    L3A("psyche"),
    L3S("mayfly"),
    L10("ingres"),
    L12("diting"),
    L12U("diting"),
    L18("zizhan"),
    L18A("zizhan"),
    M1("ishtar"),
    M2("nuwa"),
    M3("fuxi"),
    M11("socrates"),
    M11A("mondrian"),
    M12("corot"),
    M18("babylon"),
    M80("yudi"),
    M81("liuqin"),
    M82("pipa"),
    N1("aurora"),
    N2("shennong"),
    N2T("shennong_t"),
    N3("houji"),
    N8("ruyi"),
    N9("chenfeng"),
    N11("vermeer"),
    N11A("duchamp"),
    N11U("manet"),
    N12("rothko"),
    N12A("degas"),
    N12A_JAPAN("XIG07"),
    N16T("peridot"),
    N18("goku"),
    N81A("sheng"),
    O1("xuanyuan"),
    O2("haotian"),
    O2S("dijun"),
    O3("dada"),
    O8("bixi"),
    O10("rodin"),
    O10U("onyx"),
    O11("zorn"),
    O11U("miro"),
    O16U("amethyst"),
    O80("jinghu"),
    O81("muyu"),
    O82("uke"),
    O12("dali"),
    O81A("violin"),
    O9("luming"),
    O88("turner"),
    O12U("klimt"),
    O12A("goya"),
    P1("nezha"),
    P2("popsicle"),
    P3("pudding"),
    P11("annibale"),
    P11U("myron"),
    P81("piano"),
    P82("yupei"),
    Q200("pandora"),
    P16U("flourite"),
    /**
     * This uses the same code name as P16U, and its second argument makes it the only constant
     * with a non-empty secondaryCode.
     */
    P16UP("flourite", "2510EPC8BG"),
    P10("klee"),
    P10U("dash"),
    P8("pixiu"),
    Q18("lhasa"),
    P12("prague"),
    P88("yili"),
    Q16U("chicago"),
    P12U("warhol"),
    P12A("chagall"),
    Q11("athens"),
    Q11X("songyuan"),
    Q82("donghai"),
    Q81A("yingtian"),
    Q81("shuntian"),
    Q2("madrid"),
    Q5("hongkong"),
    P3S("byron"),
    P12X("warsaw");
    
    final String codeName;
    final String secondaryCode;

    DeviceModel(String codeName) {
        this.codeName = codeName;
        this.secondaryCode = "";
    }

    DeviceModel(String codeName, String secondaryCode) {
        this.codeName = codeName;
        this.secondaryCode = secondaryCode;
    }

    public boolean matchesNameOrCode(String modelIdentifier) {
        // name() is the constant identifier, so "L12" and "diting" both match L12, and "diting"
        // also matches L12U. A null argument matches nothing.
        return name().equals(modelIdentifier) || getCodeName().equals(modelIdentifier);
    }

    public String getCodeName() {
        return this.codeName;
    }
}
