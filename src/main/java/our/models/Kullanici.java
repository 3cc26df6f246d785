package our.models;

import android.content.Context;
import android.database.Cursor;

import info.briletia.otr.app.im.app.Utils;

import our.database.Database;

/**
 * Model of one user record, built from saved preferences, from a database row, or empty for
 * setters.
 */
public class Kullanici {

	/**
	 * All fields are strings, coordinates included; a field not set by the chosen constructor
	 * stays null.
	 */
	String ad, soyad, barosicilno, tckimlik, adres, sifre, tbbsicilno, adbaksicil, gsm, tel, fax, latitude, longitude,
			eposta, profilResmi, il, ilce, id;

	// Kayıtlı baro sicil no ve şifreyi tercihlerden okur.
	public Kullanici(Context ctx) {
		// A missing preference gives "", which kullaniciVarMi reads as no saved user.
		this.barosicilno = Utils.getPrefValue(ctx,
				"barosicilno", "");
		this.sifre = Utils.getPrefValue(ctx,
				"barosicilnosifre", "");
	}

	/**
	 * The cursor must already be on a row; every listed column must exist in the query, since a
	 * missing one gives index -1.
	 */
	public Kullanici(Cursor crs) {
		this.id = crs.getString(crs.getColumnIndex(Database._ID));
		this.ad = crs.getString(crs.getColumnIndex(Database.USER_AD));
		this.soyad = crs.getString(crs.getColumnIndex(Database.USER_SOYAD));
		this.barosicilno = crs.getString(crs.getColumnIndex(Database.USER_BAROSICIL));
		this.tckimlik = crs.getString(crs.getColumnIndex(Database.USER_TCKIMLIK));
		this.adres = crs.getString(crs.getColumnIndex(Database.USER_ADRES));
		this.sifre = crs.getString(crs.getColumnIndex(Database.USER_SIFRE));
		this.tbbsicilno = crs.getString(crs.getColumnIndex(Database.USER_TBBSICIL));
		this.adbaksicil = crs.getString(crs.getColumnIndex(Database.USER_ADBAKSICIL));
		this.gsm = crs.getString(crs.getColumnIndex(Database.USER_GSM));
		this.tel = crs.getString(crs.getColumnIndex(Database.USER_TEL));
		this.fax = crs.getString(crs.getColumnIndex(Database.USER_FAX));
		this.latitude = crs.getString(crs.getColumnIndex(Database.USER_LATITUDE));
		this.longitude = crs.getString(crs.getColumnIndex(Database.USER_LONGITUDE));
		this.eposta = crs.getString(crs.getColumnIndex(Database.USER_EMAIL));
		this.profilResmi = crs.getString(crs.getColumnIndex(Database.USER_FOTO));
		this.il = crs.getString(crs.getColumnIndex(Database.USER_IL));
		this.ilce = crs.getString(crs.getColumnIndex(Database.USER_ILCE));

	}

	/**
	 * Leaves every field null, so kullaniciVarMi and the " - " getters need their fields set
	 * first.
	 */
	public Kullanici() {
	}

	/**
	 * @return the profilResmi
	 */
	public String getProfilResmi() {
		return profilResmi;
	}

	/**
	 * @param profilResmi
	 *            the profilResmi to set
	 */
	public void setProfilResmi(String profilResmi) {
		this.profilResmi = profilResmi;
	}

	/**
	 * @return the eposta
	 */
	public String getEposta() {
		// The stored text "null" is shown as " - "; the field itself must not be a Java null.
		return (this.eposta.equals("null")) ? " - " : this.eposta;
	}

	/**
	 * @param eposta
	 *            the eposta to set
	 */
	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	/**
	 * @return the ad
	 */
	public String getAd() {
		return this.ad;
	}

	/**
	 * @return the id
	 */
	public String getID() {
		return this.id;
	}

	/**
	 * @param ad
	 *            the ad to set
	 */
	public void setAd(String ad) {
		this.ad = ad;
	}

	/**
	 * @return the soyad
	 */
	public String getSoyad() {
		return soyad;
	}

	/**
	 * @param soyad
	 *            the soyad to set
	 */
	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	/**
	 * @return the il
	 */
	public String getIl() {
		return il;
	}

	/**
	 * @param il
	 *            the il to set
	 */
	public void setIl(String il) {
		this.il = il;
	}

	/**
	 * @return the ilce
	 */
	public String getIlce() {
		return ilce;
	}

	/**
	 * @param ilce
	 *            the ilce to set
	 */
	public void setIlce(String ilce) {
		this.ilce = ilce;
	}

	/**
	 * @return the barosicilno
	 */
	public String getBarosicilno() {
		return barosicilno;
	}

	/**
	 * True for any non-empty sicil no; barosicilno must be non-null, which the Context constructor
	 * ensures.
	 */
	public boolean kullaniciVarMi() {
		return !(barosicilno.equals(""));
	}

	/**
	 * @param barosicilno
	 *            the barosicilno to set
	 */
	public void setBarosicilno(String barosicilno) {
		this.barosicilno = barosicilno;
	}

	/**
	 * @return the tckimlik
	 */
	public String getTckimlik() {
		return tckimlik;
	}

	/**
	 * @param tckimlik
	 *            the tckimlik to set
	 */
	public void setTckimlik(String tckimlik) {
		this.tckimlik = tckimlik;
	}

	/**
	 * @return the adres
	 */
	public String getAdres() {
		// Same "null" to " - " rule as getEposta; adres must be set.
		return (this.adres.equals("null")) ? " - " : this.adres;
	}

	/**
	 * @param adres
	 *            the adres to set
	 */
	public void setAdres(String adres) {
		this.adres = adres;
	}

	/**
	 * @return the sifre
	 */
	public String getSifre() {
		return sifre;
	}

	/**
	 * @param sifre
	 *            the sifre to set
	 */
	public void setSifre(String sifre) {
		this.sifre = sifre;
	}

	/**
	 * @return the tbbsicilno
	 */
	public String getTbbsicilno() {
		return tbbsicilno;
	}

	/**
	 * @param tbbsicilno
	 *            the tbbsicilno to set
	 */
	public void setTbbsicilno(String tbbsicilno) {
		this.tbbsicilno = tbbsicilno;
	}

	/**
	 * @return the adbaksicil
	 */
	public String getAdbaksicil() {
		return adbaksicil;
	}

	/**
	 * @param adbaksicil
	 *            the adbaksicil to set
	 */
	public void setAdbaksicil(String adbaksicil) {
		this.adbaksicil = adbaksicil;
	}

	/**
	 * @return the gsm
	 */
	public String getGsm() {
		return gsm;
	}

	/**
	 * @param gsm
	 *            the gsm to set
	 */
	public void setGsm(String gsm) {
		this.gsm = gsm;
	}

	/**
	 * @return the tel
	 */
	public String getTel() {
		// Same "null" to " - " rule; tel must be set.
		return (this.tel.equals("null")) ? " - " : this.tel;
	}

	/**
	 * @param tel
	 *            the tel to set
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * @return the fax
	 */
	public String getFax() {
		// Same "null" to " - " rule; fax must be set.
		return (this.fax.equals("null")) ? " - " : this.fax;
	}

	/**
	 * @param fax
	 *            the fax to set
	 */
	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
