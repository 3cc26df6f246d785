package our.models;

import android.database.Cursor;

import java.util.ArrayList;

import our.database.Database;

/**
 * One phone directory entry read from the database.
 */
public class Telefon {
    public String adsoyad;
    public String anabirim;
    public String altbirim;
    public String gorev;
    public String telno;
    /**
     * Neither constructor fills this list; it stays null until assigned.
     */
    public ArrayList<String> basliklar;


    /**
     * The cursor must be on a row holding all five columns read here.
     */
    public Telefon(Cursor crs) {
        this.adsoyad = crs.getString(crs.getColumnIndex(Database.AD_SOYAD));
        this.anabirim = crs.getString(crs.getColumnIndex(Database.TEL_ANABIRIM));
        this.altbirim = crs.getString(crs.getColumnIndex(Database.TEL_ALTBIRIM));
        this.gorev = crs.getString(crs.getColumnIndex(Database.TEL_GOREV));
        this.telno = crs.getString(crs.getColumnIndex(Database.TEL_NO));
    }

    public Telefon() {
    }

    /**
     * @return the anabirim
     */
    public String getAnabirim() {
        return anabirim;
    }

    /**
     * @param anabirim the anabirim to set
     */
    public void setAnabirim(String anabirim) {
        this.anabirim = anabirim;
    }

    /**
     * @return the altbirim
     */
    public String getAltbirim() {
        return altbirim;
    }

    /**
     * @param altbirim the altbirim to set
     */
    public void setAltbirim(String altbirim) {
        this.altbirim = altbirim;
    }

    /**
     * @return the gorev
     */
    public String getGorev() {
        return gorev;
    }

    /**
     * @param gorev the gorev to set
     */
    public void setGorev(String gorev) {
        this.gorev = gorev;
    }

    /**
     * @return the telno
     */
    public String getTelno() {
        return telno;
    }

    /**
     * @param telno the telno to set
     */
    public void setTelno(String telno) {
        this.telno = telno;
    }

    /**
     * @return the adsoyad
     */
    public String getAdsoyad() {
        return adsoyad;
    }

    /**
     * @param adsoyad the adsoyad to set
     */
    public void setAdsoyad(String adsoyad) {
        this.adsoyad = adsoyad;
    }

    /**
     * Three lines for a list cell, e.g. "A", "B", "C" gives "A\nB\nC"; an unset field prints as
     * "null".
     */
    public String getListViewText() {
        return this.adsoyad + "\n" + this.gorev + "\n" + this.telno;
    }


}
