/*
 * Mutable holder for a name, an address, received and transmitted byte counts and a count, all
 * filled by setters. The byte counts are long, so totals beyond the int range fit; the empty
 * constructor leaves numbers at 0 and strings null.
 */
package model;

public class TrafficStats {

    private String name;
    private long rxBytes;
    private String address;
    private long txBytes;
    private int count;

    public TrafficStats() {
    }

    public String getName() {
        return name;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public String getAddress() {
        return address;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
