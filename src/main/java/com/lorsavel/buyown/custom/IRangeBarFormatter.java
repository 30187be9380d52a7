package com.lorsavel.buyown.custom;

/**
 * Interface for formatting a range bar tick value
 */
public interface IRangeBarFormatter {
    /**
     * Formats a tick value by converting to String.
     *
     * @param value The tick value from the corresponding index.
     */
    String format(String value);
}
