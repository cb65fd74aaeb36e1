// Stand-in for a Sunmi pay SDK handle that the project only stores (device, not rebuilt).
package com.sunmi.pay.hardware.aidlv2.emv;

public interface EMVOptV2 {
}
