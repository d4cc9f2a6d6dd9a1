/*
 * SliderItem is only another name for BannerItem; both names denote one type.
 */
package app.model

typealias SliderItem = app.model2.BannerItem
