/*
 * Carries old, new and confirm password values together with a user cell and a vehicle id, and
 * stores each as given without comparing or checking them.
 */
package com.dortavik.main.Models.ECS;

public class SubmitChangePassword {
	
	/**
	 * These fields are public, so any code can read or change them directly; the getters and
	 * setters are not the only way in.
	 */
	public String ConfirmNewPassword;
	public String NewPassword;
	public String OldPassword;
	public String UserCell;
	public String VehicleId;
	
	public String getConfirmNewPassword() {
		return ConfirmNewPassword;
	}
	public String getNewPassword() {
		return NewPassword;
	}
	public String getOldPassword() {
		return OldPassword;
	}
	public String getUserCell() {
		return UserCell;
	}
	public String getVehicleId() {
		return VehicleId;
	}
	public void setConfirmNewPassword(String confirmNewPassword) {
		ConfirmNewPassword = confirmNewPassword;
	}
	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}
	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}
	public void setUserCell(String userCell) {
		UserCell = userCell;
	}
	public void setVehicleId(String vehicleId) {
		VehicleId = vehicleId;
	}

	
	

}
