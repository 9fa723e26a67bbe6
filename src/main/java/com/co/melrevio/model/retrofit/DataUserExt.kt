/*
 * Holds the user record that getDataUserExt parses from the getDataUser endpoint and converts it
 * into DataUser, the type getDataUser returns directly.
 */
package com.co.melrevio.model.retrofit

import com.co.melrevio.model.roomdao.DataUser

/**
 * Fields typed String? may be absent in the reply. Email, Err and IsMobile exist only here because
 * toDataUser() does not copy them.
 */
class DataUserExt(
    val AbbreviationCountry: String?,
    val AccessControl: String?,
    val ConsoleID: Int,
    val CurrencySymbol: String?,
    val DateTime1: String,
    val DateTime2: String,
    val DistributorID: Int,
    val Email: String?,
    val Err: DataUserErr,
    val IsMobile: Boolean,
    val IsDriver: Boolean,
    val Lang: Int,
    val LastLogin: String,
    val Latlng: String?,
    val MapTypeId: Int,
    val MobileContact: String?,
    val PersonID: Int,
    val Profile: Int,
    val UDistance: Int,
    val UFuel: Int,
    val User: String?,
    val UserID: Int,
    val UserIDParent: Int,
    val UserName: String?,
    val ViewAdmin: String?,
    val ZoneTime: Int,
    val UserType: Int
){

    /**
     * Copies field by field and renames IsDriver to isDriver; the non-null DateTime1, DateTime2
     * and LastLogin pass through unchanged.
     */
    fun toDataUser(): DataUser {
        // id is always 0. Every nullable string falls back to "", so DataUser never
        // receives null for those fields.
        return DataUser(
            id = 0,
            AbbreviationCountry = this.AbbreviationCountry ?:"",
            AccessControl = this.AccessControl ?:"",
            ConsoleID = this.ConsoleID,
            CurrencySymbol = this.CurrencySymbol ?:"",
            DateTime1 = this.DateTime1,
            DateTime2 = this.DateTime2,
            DistributorID = this.DistributorID,
            Lang = this.Lang,
            LastLogin = this.LastLogin,
            Latlng = this.Latlng ?:"",
            MapTypeId = this.MapTypeId,
            PersonID = this.PersonID,
            Profile = this.Profile,
            UDistance = this.UDistance,
            UFuel = this.UFuel,
            User = this.User ?:"",
            UserID = this.UserID,
            UserIDParent = this.UserIDParent,
            UserName = this.UserName ?:"",
            ViewAdmin = this.ViewAdmin ?:"",
            ZoneTime = this.ZoneTime,
            MobileContact = this.MobileContact ?:"",
            isDriver = this.IsDriver,
            UserType = this.UserType)
    }
}
