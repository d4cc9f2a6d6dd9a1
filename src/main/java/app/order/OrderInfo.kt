/*
 * Gson builds these nested holders from an order's profile_info, service_info and address_info
 * objects. Every link is nullable, so the address is read as
 * addressInfo?.addressDetail?.locationInfo?.addressText?.text, and any missing key ends the chain
 * in null. All are Serializable so the chain can be serialized with its holder.
 */
package app.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The customer of an order. */
class ProfileInfo(@SerializedName("profile_name") var profileName: ProfileName? = null) : Serializable

class ProfileName(
    @SerializedName("name") var name: String? = null,
    @SerializedName("phone") var phone: String? = null
) : Serializable

/** The service an order is for. */
class ServiceInfo(@SerializedName("service_type") var serviceType: ServiceType? = null) : Serializable

class ServiceType(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null
) : Serializable {
    val title: String? get() = name
}

/** Where an order is. */
class AddressInfo(@SerializedName("address_detail") var addressDetail: AddressDetail? = null) : Serializable

class AddressDetail(@SerializedName("location_info") var locationInfo: LocationInfo? = null) : Serializable

/**
 * lat and lng are boxed, so missing coordinates give null rather than 0.0.
 */
class LocationInfo(
    @SerializedName("address_text") var addressText: AddressText? = null,
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null
) : Serializable

class AddressText(@SerializedName("text") var text: String? = null) : Serializable
