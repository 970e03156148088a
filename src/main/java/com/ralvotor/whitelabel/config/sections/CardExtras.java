package com.ralvotor.whitelabel.config.sections;

/**
 * Extra card settings a CardStyle may carry. Nothing sets or reads them yet.
 */
public class CardExtras {
}
