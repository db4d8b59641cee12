package usercenter.cinema.item;

/**
 * Person Cinema Item Model
 */
public interface PersonItemModel {

}
