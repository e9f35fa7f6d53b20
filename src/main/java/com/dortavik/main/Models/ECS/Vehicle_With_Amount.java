/*
 * Holds one vehicle charge line as strings: activity and vehicle ids, a serial number, a
 * description, and the Amount, Tax, OutCallCharges, ExtendedWarrantyCharges, Amc and TotalAmount
 * values, with a getter and setter for each.
 */
package com.dortavik.main.Models.ECS;

/**
 * It has no toString override, so printing an instance gives the class name and hash code rather
 * than any field.
 */
public class Vehicle_With_Amount {
	
	private String ActivtyID;
	private String Amc;
	/**
	 * The amounts are plain strings and no arithmetic happens here; TotalAmount is stored as given
	 * rather than summed from Amount, Tax or the other charges, so changing those leaves
	 * TotalAmount as it was.
	 */
	private String Amount;
	private String Description;
	private String ExtendedWarrantyCharges;
	private String ID;
	private String OutCallCharges;
	private String Sno;
	private String Tax;
	private String TotalAmount;
	private String VehicleID;
	
	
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
	public void setID(String iD) {
		ID = iD;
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
	
	
	

}
