/*
 * Holds one vehicle's details as strings: make, model, colour, CC, engine and chassis numbers,
 * registration data, product fields, an active flag and a user id, with a getter and setter for
 * each.
 */
package com.dortavik.main.Models.ECS;

/**
 * It is Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape; adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
public class VehicleListResult implements java.io.Serializable {

	
	/**
	 * Every field is a String, including the ids, the years and the active flag, so no parsing or
	 * range check happens here and callers must convert values themselves.
	 */
	private String CC;
	private String ChasisNumber;
	private String Color;
	/**
	 * Color, Make, Model and RegistrationYear each have a matching id field; the pairs are set
	 * independently, so changing one never updates its partner.
	 */
	private String ColorId;
	private String EngineNumber;
	private String Id;
	private String IsActive;
	private String Make;
	private String MakeId;
	private String Model;
	private String ModelId;
	private String ProductInstalledId;
	private String ProductName;
	private String RegistrationNumber;
	private String RegistrationYear;
	private String RegistrationYearID;
	private String UnitAgeOfProduct;
	private String UserId;
	
	
	
	public String getCC() {
		return CC;
	}
	public String getChasisNumber() {
		return ChasisNumber;
	}
	public String getColor() {
		return Color;
	}
	public String getColorId() {
		return ColorId;
	}
	public String getEngineNumber() {
		return EngineNumber;
	}
	public String getId() {
		return Id;
	}
	public String getIsActive() {
		return IsActive;
	}
	public String getMake() {
		return Make;
	}
	public String getMakeId() {
		return MakeId;
	}
	public String getModel() {
		return Model;
	}
	public String getModelId() {
		return ModelId;
	}
	public String getProductInstalledId() {
		return ProductInstalledId;
	}
	public String getProductName() {
		return ProductName;
	}
	public String getRegistrationNumber() {
		return RegistrationNumber;
	}
	public String getRegistrationYear() {
		return RegistrationYear;
	}
	public String getRegistrationYearID() {
		return RegistrationYearID;
	}
	public String getUnitAgeOfProduct() {
		return UnitAgeOfProduct;
	}
	public String getUserId() {
		return UserId;
	}
	public void setCC(String cC) {
		CC = cC;
	}
	public void setChasisNumber(String chasisNumber) {
		ChasisNumber = chasisNumber;
	}
	public void setColor(String color) {
		Color = color;
	}
	public void setColorId(String colorId) {
		ColorId = colorId;
	}
	public void setEngineNumber(String engineNumber) {
		EngineNumber = engineNumber;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setIsActive(String isActive) {
		IsActive = isActive;
	}
	public void setMake(String make) {
		Make = make;
	}
	public void setMakeId(String makeId) {
		MakeId = makeId;
	}
	public void setModel(String model) {
		Model = model;
	}
	public void setModelId(String modelId) {
		ModelId = modelId;
	}
	public void setProductInstalledId(String productInstalledId) {
		ProductInstalledId = productInstalledId;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public void setRegistrationNumber(String registrationNumber) {
		RegistrationNumber = registrationNumber;
	}
	public void setRegistrationYear(String registrationYear) {
		RegistrationYear = registrationYear;
	}
	public void setRegistrationYearID(String registrationYearID) {
		RegistrationYearID = registrationYearID;
	}
	public void setUnitAgeOfProduct(String unitAgeOfProduct) {
		UnitAgeOfProduct = unitAgeOfProduct;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
	/**
	 * Returns only RegistrationNumber, so a list of vehicles prints as their registration numbers,
	 * and a vehicle without one gives null.
	 */
	@Override
	public String toString() {
		return RegistrationNumber;
	}
	

}
