/*
 * Declares inserts, deletes and reads over the three tables. Every read takes an order id and
 * returns one announcement but lists of factors and costs, while insertFactor alone returns a
 * value.
 */
package app.cost;

import java.util.List;

import app.model.Paging;
import app.model.RequestParams;
import app.model.ResultItem;

/**
 * The DAO CostDaoImpl implements: tbl_cost_announce (RequestParams), tbl_factors (ResultItem, the
 * factor photos) and tbl_costs (Paging, the cost rows).
 */
public interface CostDao {
  void insertAnnounce(RequestParams params);

  long insertFactor(ResultItem item);

  void insertCost(Paging paging);

  void deleteFactor(ResultItem item);

  void deleteFactors(List<ResultItem> items);

  void deleteAnnounce(RequestParams params);

  void deleteCost(Paging paging);

  void deleteCosts(List<Paging> pagings);

  void updateAnnounce(RequestParams params);

  List<Paging> getCosts(int orderId);

  RequestParams getAnnounce(int orderId);

  List<ResultItem> getFactors(int orderId);
}
