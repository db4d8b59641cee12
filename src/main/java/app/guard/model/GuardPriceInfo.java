/*
 * Price record for one guard tier: a per-month coin price times a month count, a discount rate
 * clamped to at most 1, and an optionally recorded paid amount. The purchase click listener reads
 * these to choose between the discounted, paid and plain totals. The text helpers format totals in
 * Chinese large-number units.
 */
package app.guard.model;

import java.util.Locale;

public class GuardPriceInfo {
    public int months;
    public long unitCoins;
    public long paidCoins;

    public boolean paid;
    public boolean discounted;
    public float discountRate;

    public GuardPriceInfo(long coins, long discountedCoins, int months, float discountRate) {
        // Negative rates and rates above 1 both become 1, which means no discount: 0.8 stays 0.8,
        // and 1.5 becomes 1.
        if (discountRate < 0) {
            discountRate = 1;
        }
        discountRate = discountRate > 1 ? 1 : discountRate;

        this.unitCoins = coins;
        this.discounted = discountRate != 1;
        this.discountRate = discountRate;

        // 月份
        this.months = months;

        // 支付金币
        this.paidCoins = 0;
        this.paid = false;
    }

    public long getTotalCoins() {
        return unitCoins * months;
    }

    public String getPriceText() {
        long total = this.getTotalCoins();
        // Example: 150000000 gives "1.5 亿"; exactly 100000000 is not above the threshold and falls
        // to the 千万 branch as "10 千万".
        if (total > 1_0000_0000) {
            if (total % 1_0000_0000 != 0) {
                return String.format(Locale.ENGLISH, "%.1f 亿", total / 1E08);
            }
            return String.format(Locale.ENGLISH, "%d 亿", total / 1_0000_0000);
        }
        // Examples: 15000 gives "1.5 万", 20000 gives "2 万" and 30000000 gives "3 千万"; negative
        // totals return "0".
        if (total >= 1_0000) {
            if (total < 1_000_0000) {
                if (total % 1_0000 != 0) {
                    return String.format(Locale.ENGLISH, "%.1f 万", total / 10000.0);
                }
                return String.format(Locale.ENGLISH, "%d 万", total / 1_0000);
            }
            if (total % 1_000_0000 != 0) {
                return String.format(Locale.ENGLISH, "%.1f 千万", total / 1E07);
            }
            return String.format(Locale.ENGLISH, "%d 千万", total / 1_000_0000);
        }
        if (total >= 0) {
            return String.valueOf(total);
        }
        return "0";
    }

    public String getDiscountedWanText() {
        long v = (long) (getTotalCoins() * this.discountRate);
        // Example: a total of 30000 at rate 0.8 is 24000, printed as "2.4w".
        return String.format(Locale.ENGLISH, "%.1fw", v / 10000.0);
    }

    public boolean hasPendingChange() {
        // True only when a positive paid amount was recorded and it differs from months times the
        // unit price.
        if (this.paid && this.paidCoins != this.getTotalCoins()) {
            return true;
        }
        return false;
    }

    /** The tier's ladder price from the config: the amount actually paid for it (setPaidCoins). */
    public void setLadderPrice(long price) {
        setPaidCoins(price);
    }

    public void setPaidCoins(long paidCoins) {
        this.paidCoins = paidCoins;
        // Zero or a negative amount clears the paid flag, so hasPendingChange turns false again.
        this.paid = paidCoins > 0;
    }
}
