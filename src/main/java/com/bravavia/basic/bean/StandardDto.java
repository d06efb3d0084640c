/*
 * Pairs a use-days label with a charge-standard label, both kept as Strings, as one Serializable
 * row.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class StandardDto implements Serializable {
    private String useDays;
    private String chargeStandard;

    /**
     * The only constructor needs both values; because useDays is a String, any arithmetic on it
     * needs parsing by the caller.
     */
    public StandardDto(String useDays, String chargeStandard) {
        this.useDays = useDays;
        this.chargeStandard = chargeStandard;
    }

    public String getUseDays() {
        return useDays;
    }

    public void setUseDays(String useDays) {
        this.useDays = useDays;
    }

    public String getChargeStandard() {
        return chargeStandard;
    }

    public void setChargeStandard(String chargeStandard) {
        this.chargeStandard = chargeStandard;
    }
}
