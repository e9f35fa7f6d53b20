/*
 * Holds one due-payment line for a vehicle: serial number, IDs, description, Amount, Amc, out-call
 * and extended-warranty charges, Tax and TotalAmount. All values are text and pass through plain
 * accessors. Nothing here adds the parts up or checks TotalAmount against them.
 */
package com.dortavik.main.Models.VT;

public class DueAmountResponseModel {

	private String Description;

	private String Sno;

	private String ActivtyID;

	private String Amc;

	/**
	 * Money values are kept as text, so sums need parsing first. For example, Amount "100" plus
	 * Tax "18" gives 118 when read as numbers, but joining the strings gives "10018".
	 */
	private String Amount;

	private String OutCallCharges;

	private String ExtendedWarrantyCharges;

	private String VehicleID;

	private String Tax;

	private String ID;

	private String TotalAmount;

	public String getActivtyID() {
		return ActivtyID;
	}

	public String getAmc() {
		return Amc;
	}

	public String getAmount() {
		return Amount;
	}

	public String getDescription() {
		return Description;
	}

	public String getExtendedWarrantyCharges() {
		return ExtendedWarrantyCharges;
	}

	public String getID() {
		return ID;
	}

	public String getOutCallCharges() {
		return OutCallCharges;
	}

	public String getSno() {
		return Sno;
	}

	public String getTax() {
		return Tax;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public String getVehicleID() {
		return VehicleID;
	}

	/**
	 * These setters assign the field without "this.", which works because each parameter's
	 * lower-case first letter keeps it from hiding the field.
	 */
	public void setActivtyID(String activtyID) {
		ActivtyID = activtyID;
	}

	public void setAmc(String amc) {
		Amc = amc;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setExtendedWarrantyCharges(String extendedWarrantyCharges) {
		ExtendedWarrantyCharges = extendedWarrantyCharges;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setOutCallCharges(String outCallCharges) {
		OutCallCharges = outCallCharges;
	}

	public void setSno(String sno) {
		Sno = sno;
	}

	public void setTax(String tax) {
		Tax = tax;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Description = "+Description+", Sno = "+Sno+", ActivtyID = "+ActivtyID+", Amc = "+Amc+", Amount = "+Amount+", OutCallCharges = "+OutCallCharges+", ExtendedWarrantyCharges = "+ExtendedWarrantyCharges+", VehicleID = "+VehicleID+", Tax = "+Tax+", ID = "+ID+", TotalAmount = "+TotalAmount+"]";
	}
}
